package com.bytedance.ttgame.module.bridge.model

/**
 * The whitelist answer: code 0 with the domains in data, or an error code and message.
 */
data class WhiteListInfo(
    val code: Int,
    val message: String?,
    val data: Data?
) {
    /**
     * data may be null on an error answer, so whiteList needs a null check.
     */
    data class Data(val whiteList: List<String>)
}
