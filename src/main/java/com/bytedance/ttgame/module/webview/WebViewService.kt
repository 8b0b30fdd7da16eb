package com.bytedance.ttgame.module.webview

import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject
import timber.log.Timber

/**
 * Web view state the SDK shares: the signed-in user's info (set by Channel at init) and the
 * bridge's log.
 */
class WebViewService {

    /** Logs through Timber; errors are also sent as a "webview_error" event. */
    class LogUtil {
        fun debug(tag: String, msg: String) {
            Timber.tag(tag).d(msg)
        }

        fun info(tag: String, msg: String) {
            Timber.tag(tag).i(msg)
        }

        fun error(tag: String, msg: String) {
            Timber.tag(tag).e(msg)
            val params = JSONObject()
            params.put("tag", tag)
            params.put("msg", msg)
            // Errors go both to Timber and to the event log. Debug and info stay local.
            AppLogNewUtils.onEventV3("webview_error", params)
        }
    }

    companion object {
        /**
         * Null until Channel sets it at init, so readers must check for null.
         */
        var bsdkUserInfo: BsdkUserInfoContext? = null

        /**
         * One logger shared by every caller.
         */
        val logUtil = LogUtil()
    }
}
