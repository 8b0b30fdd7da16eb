// Stand-in for the crash-report library: the report builder. h() builds the report (JSON) from the
// event, its filters and custom params, and what st keeps: tags, the providers' data for the
// report's type (scene, user data), the script stack, app info, aid and version.
package g.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class vu {
    private si type;
    private tv event;
    private final Map<String, String> filters = new LinkedHashMap<>();
    private final Map<String, String> custom = new LinkedHashMap<>();

    public static vu a() {
        return new vu();
    }

    public vu a(si crashType, tv crashEvent) {
        type = crashType;
        event = crashEvent;
        return this;
    }

    public vu a(String key, String value) {
        filters.put(key, value);
        return this;
    }

    public vu b(String key, String value) {
        custom.put(key, value);
        return this;
    }

    public JSONObject h() throws JSONException {
        JSONObject report = new JSONObject();
        report.put("crash_type", type.type);
        report.put("crash_time", event.time);
        report.put("name", event.name);
        report.put("reason", event.reason);
        report.put("stack", event.stack);
        report.put("filters", new JSONObject(filters));
        report.put("custom", new JSONObject(custom));
        report.put("tags", new JSONObject(st.tags));
        JSONObject data = new JSONObject();
        addProvided(data, si.m);
        if (type != si.m) {
            addProvided(data, type);
        }
        report.put("user_data", data);
        sr script = st.scriptStack;
        report.put("script_stack", script == null ? null : script.a());
        CrashParams app = st.params;
        if (app != null) {
            report.put("app_aid", app.getAid());
            report.put("device_id", app.getDeviceId());
        }
        report.put("aid", st.aid);
        report.put("version", st.version);
        return report;
    }

    private void addProvided(JSONObject data, si registeredType) throws JSONException {
        Set<sd> list = st.providers.get(registeredType);
        if (list == null) {
            return;
        }
        for (sd provider : list) {
            Map<String, String> provided = provider.a(type);
            if (provided != null) {
                for (Map.Entry<String, String> entry : provided.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
