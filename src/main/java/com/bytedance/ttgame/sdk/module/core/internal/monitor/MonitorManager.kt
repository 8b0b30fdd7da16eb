package com.bytedance.ttgame.sdk.module.core.internal.monitor

import org.json.JSONObject

/**
 * Monitor events the game sends; they go to the same log as the SDK's own.
 */
object MonitorManager {
    fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        // Goes through the same path as the SDK's own monitor events, so both land in one log.
        SdkMonitorManager.monitorEvent(serviceName, category, metric, extra)
    }
}
