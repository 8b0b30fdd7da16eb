package g.main;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitor events of the emulator check and of the visitor decision that rests on it.
 * is_emulator is -1 while unknown, 0 for a device and 1 for an emulator.
 */
public final class EmulatorCheckMonitor {

    private EmulatorCheckMonitor() {
    }

    /**
     * The emulator verdict (or the wait for it): timeout is true when the 2 s budget ran out
     * before a verdict, duration is the time the check took in ms (0 when only waited on).
     */
    public static void checkResult(boolean timeout, int isEmulator, long duration) {
        JSONObject params = new JSONObject();
        try {
            // Sent as 1 or 0 rather than true or false.
            params.put("timeout", timeout ? 1 : 0);
            params.put("is_emulator", isEmulator);
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("gsdk_emulator_check", params);
    }

    /**
     * The visitor decision starts with this emulator state.
     */
    public static void visitorStart(int isEmulator) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_emulator", isEmulator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("gsdk_emulator_visitor_start", params);
    }

    /**
     * How the visitor decision went: cloudResult is "success" or "failed" (the cloud request);
     * passEmulator and isEmulator are left out of the params when null.
     */
    public static void visitorResult(boolean timeout, String cloudResult, Boolean passEmulator, Integer isEmulator) {
        JSONObject params = new JSONObject();
        try {
            params.put("timeout", timeout ? 1 : 0);
            params.put("cloud_result", cloudResult);
            // put with a null value removes the key, which is how a null passEmulator or
            // isEmulator is left out.
            params.put("pass_emulator", passEmulator);
            params.put("is_emulator", isEmulator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("gsdk_emulator_visitor_result", params);
    }
}
