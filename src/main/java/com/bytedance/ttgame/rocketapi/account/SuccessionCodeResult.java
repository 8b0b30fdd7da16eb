package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.rocketapi.callback.BaseResult;

/**
 * The signed-in user's succession code.
 */
public class SuccessionCodeResult extends BaseResult {
    /**
     * Valid only when code is 0; otherwise read code and message.
     */
    public String successionCode;
}
