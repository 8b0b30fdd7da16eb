package com.bytedance.ttgame.module.secure.api;

/**
 * Events of the captcha popup: ready, the result (passed or not), closed, or an error.
 */
public interface PopCheckCodeCallback {

    /**
     * Closing is reported apart from the pass or fail result.
     */
    void dialogOnClose(int code);

    void dialogOnError(String message);

    void dialogOnReady();

    void dialogOnResult(boolean success, String message);
}
