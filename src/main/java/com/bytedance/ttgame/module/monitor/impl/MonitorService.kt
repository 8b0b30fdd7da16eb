package com.bytedance.ttgame.module.monitor.impl

import android.os.SystemClock
import com.bytedance.ttgame.module.monitor.api.IMonitorService
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import org.json.JSONObject
import timber.log.Timber

/**
 * Measures the launch time and sends it to the monitor log, once per started trace.
 */
class MonitorService : IMonitorService {
    @Volatile
    private var startTime = 0L

    override fun startTrace() {
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * Sends the time since startTrace under the mode's name; without a started trace nothing is
     * sent.
     */
    override fun endTrace(mode: String?, activity: String?, status: Int) {
        val start = startTime
        // An endTrace with no startTrace since the last one sends nothing.
        if (start == 0L) {
            Timber.tag(TAG).d("no trace started for %s", mode)
            return
        }
        // Cleared before sending, so a later endTrace without a new startTrace is ignored.
        startTime = 0L
        val params = JSONObject()
            .put("activity", activity)
            .put("status", status)
            .put("duration", SystemClock.elapsedRealtime() - start)
        Timber.tag(TAG).d("%s: %s", mode, params)
        SdkMonitorManager.monitorCommonLog(mode, params)
    }

    private companion object {
        const val TAG = "gsdk_monitor"
    }
}
