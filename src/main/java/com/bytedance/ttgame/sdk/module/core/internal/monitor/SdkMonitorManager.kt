package com.bytedance.ttgame.sdk.module.core.internal.monitor

import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * The SDK's monitor log. Every entry is sent as an event to the event library.
 */
object SdkMonitorManager {
    fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        AppLogNewUtils.onEventV3(logType, logExtr)
    }

    /**
     * One event named after the metric, with the given parts under "category", "metric" and
     * "extra".
     */
    fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        val params = JSONObject()
        // putOpt skips null values, so a null part leaves its key out of params.
        params.putOpt("category", category)
        params.putOpt("metric", metric)
        params.putOpt("extra", extra)
        // The event is named by serviceName, not by anything inside metric.
        AppLogNewUtils.onEventV3(serviceName, params)
    }
}
