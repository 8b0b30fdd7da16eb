package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.rocketapi.callback.BaseResult;

/**
 * Whether the signed-in user has opened the friend chain of a platform.
 */
public class ChainPermissionResult extends BaseResult {
    /**
     * Read it only when code is 0, which means success.
     */
    public boolean hasPermission;
}
