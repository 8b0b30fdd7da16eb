package com.bytedance.ttgame.rocketapi.callback;

/**
 * Answer of the emulator check. The message on success names where the answer came from.
 */
public interface IEmulatorCallback<T> {
    void onSuccess(T result, String message);

    /**
     * A failure carries only a code and a message, not a T.
     */
    void onFailed(int errCode, String errMsg);
}
