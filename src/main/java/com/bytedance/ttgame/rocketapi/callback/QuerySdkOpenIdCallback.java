package com.bytedance.ttgame.rocketapi.callback;

/**
 * Answer of an open id query for a user id.
 */
public interface QuerySdkOpenIdCallback {
    /**
     * The open id of the user id passed to querySdkOpenIdWithUserId.
     */
    void onSuccess(String sdkOpenId);

    void onFailed(int errCode, String errMsg);
}
