package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of an account call. A failure carries its code and message in the result where the
 * result type has them.
 */
public interface IAccountCallback<T> {
    void onSuccess(T result);

    /**
     * A failure also gets a T; read code and message from it when T has them.
     */
    void onFailed(T result);
}
