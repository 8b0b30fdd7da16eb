package gsdk.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the category, metric and extra parts of a bridge monitor event.
 */
public class MonitorParams {

    /** The category: the failure code. */
    public static JSONObject buildCategory(int code) {
        JSONObject category = new JSONObject();
        try {
            category.put("code", code);
        } catch (JSONException e) {
            // On a JSON error, the category is returned without the code.
            e.printStackTrace();
        }
        return category;
    }

    /** The metric: the bridge measures nothing, so it is empty. */
    public static JSONObject buildMetric() {
        return new JSONObject();
    }

    /** The extra part: the failure details as given (msg, status, url). */
    public static JSONObject buildExtra(JSONObject json) {
        // The same object is returned, not a copy, so later changes to json show up in the event.
        return json;
    }
}
