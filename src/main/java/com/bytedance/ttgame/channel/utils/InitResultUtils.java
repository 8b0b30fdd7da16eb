/*
 * Builds a success InitResult with code 0 and the given did.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.rocketapi.callback.InitResult;

public class InitResultUtils {
    public static InitResult getSucInitResult(String did) {
        InitResult initResult = new InitResult();
        initResult.code = 0;
        initResult.did = did;
        return initResult;
    }
}
