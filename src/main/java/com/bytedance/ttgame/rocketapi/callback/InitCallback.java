package com.bytedance.ttgame.rocketapi.callback;

/**
 * Tells the game how init ended.
 */
public interface InitCallback {
    void onSuccess(InitResult result);

    /**
     * A failure gets only a code and message; success gets an InitResult.
     */
    void onFailed(int errCode, String errMsg);
}
