package g.base;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * Sends SDK events to the event log.
 */
public class abs {
    private abs() {}

    public static void a(String event, JSONObject params) {
        AppLogNewUtils.onEventV3(event, params);
    }
}
