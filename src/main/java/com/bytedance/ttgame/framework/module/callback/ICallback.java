package com.bytedance.ttgame.framework.module.callback;

/**
 * One answer of an asynchronous call: onSuccess with the data, or onFailed with the error data.
 */
public interface ICallback<T> {
    void onSuccess(T data);

    /**
     * Failure gets the same type as success, so error details travel in T's own fields.
     */
    void onFailed(T errData);
}
