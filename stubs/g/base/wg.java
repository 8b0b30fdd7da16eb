// Stand-in for the crash-report library: the report sender. Nothing leaves the process: it keeps
// each report it is asked to upload, with the url it would go to (the Java crash url), and logs it.
// Reports a filter (st) turns down are dropped.
package g.base;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class wg {
    /** A report as it would be uploaded. */
    public static final class Sent {
        public final String url;
        public final JSONObject report;

        Sent(String url, JSONObject report) {
            this.url = url;
            this.report = report;
        }
    }

    private static final wg INSTANCE = new wg();
    private final List<Sent> sent = new CopyOnWriteArrayList<>();

    public static wg a() {
        return INSTANCE;
    }

    public void a(JSONObject report) {
        for (sn filter : st.filters) {
            if (!filter.a(report.optString("crash_type"), report.optString("stack"))) {
                Log.i("CrashReport", "filtered out: " + report);
                return;
            }
        }
        String url = st.urls.getJavaCrashUrl();
        sent.add(new Sent(url, report));
        Log.i("CrashReport", "upload to " + url + ": " + report);
    }

    /** The reports sent so far, oldest first. */
    public List<Sent> getSentReports() {
        return new ArrayList<>(sent);
    }

    public void clearSentReports() {
        sent.clear();
    }
}
