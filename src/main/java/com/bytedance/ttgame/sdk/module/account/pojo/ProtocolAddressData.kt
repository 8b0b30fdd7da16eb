package com.bytedance.ttgame.sdk.module.account.pojo

/**
 * The urls of the user protocol and the privacy policy, as the cloud config gives them.
 */
data class ProtocolAddressData(
    val userProtocolUrl: String,
    val privacyPolicyUrl: String
)
