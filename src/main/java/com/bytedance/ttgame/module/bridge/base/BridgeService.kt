/*
 * Sets up the web-view JavaScript bridge and keeps the domain whitelist that DomainUtil holds.
 * init configures BridgeManager, initialises the method and event registries, then fetches the
 * whitelist asynchronously. A successful response fills DomainUtil.sWhiteList and is saved under
 * "bridge_white_list", which hasWhiteList also checks. Failures are logged and, outside the first
 * fetch, sent to two monitors. URL checks and message handling are passed to DomainUtil and
 * JsBridgeDelegate.
 */
package com.bytedance.ttgame.module.bridge.base

import android.webkit.WebView
import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import gsdk.base.BridgeConfig
import gsdk.base.BridgeManager
import gsdk.base.EventMonitor
import gsdk.base.HttpResponse
import gsdk.base.JsBridgeDelegate
import gsdk.base.PrefsUtil
import gsdk.base.RequestCallback
import gsdk.main.BridgeEventRegistry
import gsdk.main.BridgeMethodRegistry
import gsdk.main.DomainUtil
import gsdk.main.MonitorParams
import gsdk.main.WhiteListApi
import org.json.JSONObject

object BridgeService {

    /**
     * Returns true when the list is in memory or a saved list exists, even an empty one. The saved
     * list is only checked here, not loaded into DomainUtil.
     */
    fun hasWhiteList(): Boolean {
        if (DomainUtil.sWhiteList != null) {
            return true
        }
        if (PrefsUtil.getStringList(
                "bridge_white_list",
                SdkCoreData.getInstance().appContext
            ) == null
        ) {
            return false
        }
        return true
    }

    fun isSafeDomain(url: String?): Boolean {
        return DomainUtil.isSafeDomain(url)
    }

    fun init() {
        val model = BridgeConfig.Builder().setDebug(false).setEnabled(true).build()
        BridgeManager.instance.setConfig(model)
        // A failure in either registry is printed and does not stop the whitelist fetch below.
        try {
            BridgeMethodRegistry.getInstance().init()
            BridgeEventRegistry.getInstance().init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Passing true keeps failures of this first fetch out of the monitors; they are still
        // logged.
        getWhiteList(true)
    }

    var bsdkUserInfo: BsdkUserInfoContext? = null

    fun getWhiteList(isInit: Boolean) {
        // The !! throws if no IRetrofitService is registered. The request goes to GSDK_SERVER_URL
        // with the path "/gsdk/web/whitelist".
        val call =
            ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(
                ChannelConstants.GSDK_SERVER_URL
            )
                .create(WhiteListApi::class.java)
                .fetchWhiteList(true,"/gsdk/web/whitelist")
        WebViewService.logUtil.debug("getWhiteList", "execute getWhitelist")
        // The callback runs later, so sWhiteList can still be null right after init; hasWhiteList
        // then falls back to the saved list.
        call.enqueue(object : RequestCallback<WhiteListInfo> {
            override fun onResponse(call: Call<WhiteListInfo>, response: HttpResponse<WhiteListInfo>) {
                if (response.isSuccessful()) {
                    val info = response.body()
                    // A successful response with a null body or null data leaves the earlier
                    // whitelist unchanged.
                    if (info?.data != null) {
                        try {
                            DomainUtil.sWhiteList = info.data.whiteList
                            // Each entry is followed by ';' for the log line; for example,
                            // ["a.com","b.com"] logs "a.com;b.com;".
                            val builder = StringBuilder()
                            for (i in DomainUtil.sWhiteList.indices) {
                                builder.append(DomainUtil.sWhiteList[i] + ";")
                            }
                            WebViewService.logUtil.info("getWhiteList", "Whitelist is $builder")
                            // Saving the list lets hasWhiteList return true on a later launch
                            // before any network reply.
                            PrefsUtil.putStringList(
                                "bridge_white_list", info.data.whiteList,
                                SdkCoreData.getInstance().appContext
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    WebViewService.logUtil.error("getWhiteList", "respones: ${response.body()}")
                    if (!isInit) {
                        try {
                            val info = response.body()
                            if (info != null) {
                                // The body's code is passed as both the category code and the
                                // status.
                                whiteBridgeMonitor(info.code,info.message,info.code,call.request()?.getUrl())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<WhiteListInfo>, t: Throwable) {
                WebViewService.logUtil.error("getWhiteList", "exception: " + t.localizedMessage)
                if (!isInit) {
                    // A transport failure carries no server code, so code and status are both
                    // reported as 1.
                    whiteBridgeMonitor(1,t.message,1,call.request()?.getUrl())
                }
            }
        })
    }

    /**
     * Sends the same "white_list_fail" event to both EventMonitor and SdkMonitorManager. Any
     * exception is printed and not rethrown, so the network callback is not broken by it.
     */
    private fun whiteBridgeMonitor(code:Int,msg: String?, status: Int,url:String?){
        try {
            val json = JSONObject()
            json.put("msg", msg)
            json.put("status", status)
            json.put("url", url)
            EventMonitor.monitorEvent(
                "white_list_fail",
                MonitorParams.buildCategory(code),
                MonitorParams.buildMetric(),
                MonitorParams.buildExtra(json)
            )
            SdkMonitorManager.monitorEvent(
                "white_list_fail",
                MonitorParams.buildCategory(code),
                MonitorParams.buildMetric(),
                MonitorParams.buildExtra(json)
            )
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    fun canHandleUrl(url: String?): Boolean {
        // A null URL returns false without calling the delegate.
        return if (url == null) false else JsBridgeDelegate.instance.canHandleUrl(url)
    }

    fun delegateMessage(webView: WebView, url: String): Boolean {
        return JsBridgeDelegate.instance.delegateMessage(webView, url)
    }
}
