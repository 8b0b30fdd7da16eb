package com.bytedance.ttgame.rocketapi.minors;

/**
 * Answer of a minor limit call: the limit's data, or why it failed.
 */
public interface IMinorsCallback {
    /**
     * The data arrives as a raw string, and parsing it is up to the caller.
     */
    void onSuccess(String data);

    void onFailed(int errCode, String errMsg);
}
