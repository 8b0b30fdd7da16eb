package com.bytedance.ttgame.module.cloud.api

/**
 * Answer of a cloud request: the data on success, a code and message when the request failed.
 */
interface ICloudServiceCallback<T> {

    fun onSuccess(data: T)

    /**
     * message may be null, so the code alone must identify the failure.
     */
    fun onFailed(code: Int, message: String?)
}
