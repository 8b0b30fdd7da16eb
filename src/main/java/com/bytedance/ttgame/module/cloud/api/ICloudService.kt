package com.bytedance.ttgame.module.cloud.api

import com.bytedance.ttgame.framework.module.spi.IService
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData

/**
 * The cloud config the server hands the SDK: switches for login, visitor and protocol pages.
 */
interface ICloudService : IService {

    /** The value kept under key, or the string "0" when the key is not a cloud key. */
    fun fetchValue(key: String?): Any?

    /** True when the last cloud request succeeded; false before any answer and after a failed one. */
    fun isRequestSuccess(): Boolean

    /**
     * This form has no callback. Use the overload below to get the urls.
     */
    fun loadCloudInfo()

    /** Loads the config and hands the protocol and privacy policy urls to the callback. */
    fun loadCloudInfo(callback: ICloudServiceCallback<ProtocolAddressData>?)

    /**
     * Returns the value last set through setHasByteHistoryAccount.
     */
    fun getHasByteHistoryAccount(): Boolean

    fun setHasByteHistoryAccount(status: Boolean)

    fun userProtocolUrl(): String

    fun privatePolicyUrl(): String

    /** True when the server hides the login way of this type (only types 3 and 4 can be hidden). */
    fun isHideLoginWay(type: Int): Boolean
}
