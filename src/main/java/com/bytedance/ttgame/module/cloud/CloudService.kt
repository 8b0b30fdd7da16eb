/*
 * Exposes cloud configuration through ICloudService by passing every call to a CloudManager
 * obtained from CloudManager.getInstance(). Each interface method first runs ensureInit, so
 * callers need not call init before use; init only fetches that same instance early. fetchValue
 * maps string keys onto CloudManager getters or fields of its cloud config. isHideLoginWay maps
 * numeric login types onto two dedicated checks.
 */
package com.bytedance.ttgame.module.cloud

import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData
import g.main.CloudManager

class CloudService : ICloudService {

    /**
     * Stays null until ensureInit runs; once set it is reused, so the instance is fetched at most
     * once unless this field is reassigned from outside.
     */
    var cloudManager: CloudManager? = null

    fun init() {
        ensureInit()
    }

    /**
     * Only fills cloudManager when it is null, so repeated calls cost just a null check and keep
     * the first instance.
     */
    private fun ensureInit() {
        if (cloudManager == null) {
            cloudManager = CloudManager.getInstance()
        }
    }

    override fun fetchValue(key: String?): Any? {
        ensureInit()
        val manager = cloudManager!!
        // Keys are matched exactly and case-sensitively, and a null or unknown key returns the
        // string "0" rather than null: fetchValue("logo_url") returns manager.getLogoUrl(), while
        // fetchValue("LOGO_URL") returns "0". Three keys read fields of getCloudConfig() directly
        // instead of calling a getter.
        return when (key) {
            "age_limit" -> manager.getAgeLimit()
            //隐藏部分登录方式
            "hide_login_way" -> manager.getCloudConfig().hide_login_way
            "login_list" -> manager.getLoginList()
            "gate_type" -> manager.getGateType()
            "little_helper" -> manager.getLittleHelper()
            //一键登录配置
            "one_key_conf" -> manager.getOneKeyConf()
            "zb_protocol_url" -> manager.getZbProtocolUrl()
            //开放游客模式
            "display_visitor_conf" -> manager.getDisplayVisitorConf()
            //返回用户协议的url
            "protocol_url" -> manager.userProtocolUrl()
            "game_net_quality_report" -> manager.getCloudConfig().game_net_quality_report
            "protocol_check" -> manager.getProtocolCheck()
            "identity_type" -> manager.getIdentityType()
            //是否过模拟器
            "pass_emulator" -> manager.getPassEmulator()
            "to_resolve_domains" -> manager.getCloudConfig().to_resolve_domains
            //是否允许解绑
            "is_can_unbind" -> manager.isCanUnbind()
            //多账号绑定状态
            "multi_bind_status" -> manager.getMultiBindStatus()
            //绑定限制
            "bind_limit" -> manager.getBindLimit()
            "display_visitor" -> manager.getDisplayVisitor()
            //返回隐私政策的url
            "policy_url" -> manager.privatePolicyUrl()
            //是否无限游客
            "unlimited_visitor_status" -> manager.getUnlimitedVisitorStatus()
            "logo_url" -> manager.getLogoUrl()
            else -> "0"
        }
    }

    override fun isRequestSuccess(): Boolean {
        ensureInit()
        return cloudManager!!.isRequestSuccess()
    }

    override fun loadCloudInfo() {
        ensureInit()
        cloudManager!!.loadCloudInfo()
    }

    override fun loadCloudInfo(callback: ICloudServiceCallback<ProtocolAddressData>?) {
        ensureInit()
        cloudManager!!.loadCloudInfo(callback)
    }

    override fun getHasByteHistoryAccount(): Boolean {
        ensureInit()
        return cloudManager!!.getHasByteHistoryAccount()
    }

    override fun setHasByteHistoryAccount(status: Boolean) {
        ensureInit()
        cloudManager!!.setHasByteHistoryAccount(status)
    }

    override fun userProtocolUrl(): String {
        ensureInit()
        return cloudManager!!.userProtocolUrl()
    }

    override fun privatePolicyUrl(): String {
        ensureInit()
        return cloudManager!!.privatePolicyUrl()
    }

    override fun isHideLoginWay(type: Int): Boolean {
        ensureInit()
        // Only types 3 and 4 have a check; any other type, for example 1, returns false without
        // calling cloudManager.
        return when (type) {
            3 -> {
                cloudManager!!.isHideLoginWayForType3()
            }
            4 -> {
                cloudManager!!.isHideLoginWayForType4()
            }
            else -> false
        }
    }

}
