package com.bytedance.ttgame.rocketapi.pay;

/**
 * Answer of a billing call. A failure carries its code and message in the result.
 */
public interface IPayCallback<T> {
    void onSuccess(T result);

    /**
     * Gets a T, not an error code; read code and message from it.
     */
    void onFailed(T result);
}
