package gsdk.base

import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * Sends a bridge monitor event to the event log. The three parts are nested under "category",
 * "metric" and "extra"; a null part is left out.
 */
object EventMonitor {

    fun monitorEvent(name: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        val params = JSONObject()
        // putOpt does nothing for a null value, so a null part leaves no key at all.
        params.putOpt("category", category)
        params.putOpt("metric", metric)
        params.putOpt("extra", extra)
        AppLogNewUtils.onEventV3(name, params)
    }
}
