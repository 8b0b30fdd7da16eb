/*
 * Robolectric tests check what the crash service puts in a report, when it drops a report, which
 * upload domain it picks from settings and locale, and how ScriptStackProvider writes the script
 * stack. Reports are read back from the sent list of wg.a(), which start() empties after startSdk
 * so that only the test's own reports are counted. CrashService.mUseGPMDomain and the default
 * Locale are process-wide, so the tests that change them set them back in finally.
 */
package com.bytedance.ttgame.module.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ttgame.channel.SdkTestBase;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.crash.impl.CrashService;
import com.bytedance.ttgame.module.crash.impl.ScriptStackProvider;

import g.base.aqy;
import g.base.wg;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class CrashTest extends SdkTestBase {
    /**
     * Each call returns the fixed values given, which may be null, as the empty-value tests need.
     */
    private static ICrashService.IScriptCallback script(String reason, String name, String stack) {
        return new ICrashService.IScriptCallback() {
            public String getCrashReason() { return reason; }
            public String getCrashName() { return name; }
            public String getCrashStack() { return stack; }
        };
    }

    private static Map<String, String> map(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    /**
     * Reports sent while the SDK starts are cleared here, so indexes below count only this test's
     * reports.
     */
    private ICrashService start() {
        startSdk();
        wg.a().clearSentReports();
        return ModuleManager.INSTANCE.getService(ICrashService.class);
    }

    private static List<wg.Sent> sent(int count) {
        // Waits until at least count reports exist and returns the whole list, so a caller that
        // wants an exact count asserts the size itself.
        waitFor(() -> wg.a().getSentReports().size() >= count);
        return wg.a().getSentReports();
    }

    @Test
    public void reportCarriesTagsSceneParamsAndScriptStack() throws Exception {
        ICrashService crash = start();
        crash.addTags(map("tag", "t1"));
        crash.addSceneTag("battle");
        crash.addCustomParams(map("user", "u1"));
        crash.setScriptStackCallback(script("lua error", "LuaCrash", "main.lua:3"));
        // The five-argument form takes name, reason, stack, filters and custom, in that order.
        crash.reportCrash("Boom", "bad state", "at Game.run", map("filter", "f1"), map("custom", "c1"));
        // The three-argument form takes reason, name and stack in that order, as the assertions on
        // the second report show: "who" is the name and "why" is the reason.
        crash.reportCrash("why", "who", "trace");
        List<wg.Sent> reports = sent(2);
        assertTrue(reports.get(0).url.startsWith("https://collector-"));
        JSONObject r = reports.get(0).report;
        assertEquals("Boom", r.getString("name"));
        assertEquals("bad state", r.getString("reason"));
        assertEquals("at Game.run", r.getString("stack"));
        assertEquals("f1", r.getJSONObject("filters").getString("filter"));
        assertEquals("c1", r.getJSONObject("custom").getString("custom"));
        assertEquals("t1", r.getJSONObject("tags").getString("tag"));
        // The scene tag and the custom params both land in user_data, under "scene" and under
        // their own keys.
        assertEquals("battle", r.getJSONObject("user_data").getString("scene"));
        assertEquals("u1", r.getJSONObject("user_data").getString("user"));
        // script_stack is a JSON string built from the callback. Its stack goes under crash_data.
        JSONObject stack = new JSONObject(r.getString("script_stack"));
        assertEquals("lua error", stack.getString("crash_reason"));
        assertEquals("LuaCrash", stack.getString("crash_name"));
        assertEquals("main.lua:3", stack.getString("crash_data"));
        r = reports.get(1).report;
        assertEquals("who", r.getString("name"));
        assertEquals("why", r.getString("reason"));
    }

    @Test
    public void reportWithAllFieldsEmptyIsDropped() throws Exception {
        ICrashService crash = start();
        // Both of these are dropped: name, reason and stack are all null or empty, and filters or
        // custom do not count as content. Each of the next three has exactly one non-empty field
        // and is sent.
        crash.reportCrash(null, null, null, map("f", "1"), null);
        crash.reportCrash("", "", "", null, map("c", "1"));
        crash.reportCrash("n", null, "", null, null);
        crash.reportCrash("", "r", null, null, null);
        crash.reportCrash(null, "", "s", null, null);
        List<wg.Sent> reports = sent(3);
        // Exactly 3 shows that the two empty reports were not sent.
        assertEquals(3, reports.size());
        assertEquals("n", reports.get(0).report.getString("name"));
        assertEquals("r", reports.get(1).report.getString("reason"));
        assertEquals("s", reports.get(2).report.getString("stack"));
    }

    @Test
    public void domainSwitchFollowsSettings() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            aqy settings = aqy.a.a(app);
            // The flag is set to true before start, so finding it false afterwards shows that
            // monitor_domain_switch=false in the settings switched it off.
            settings.updateSettings(new SettingsData(new JSONObject("{\"monitor_domain_switch\":false}")));
            CrashService.mUseGPMDomain = true;
            ICrashService crash = start();
            assertFalse(CrashService.mUseGPMDomain);
            crash.reportCrash("n", "r", "s", null, null);
            assertEquals("https://legacy-east.example/monitor/collect/c/crash", sent(1).get(0).url);
            // Null settings, and settings whose appSettings is null, both leave the flag as it
            // was.
            settings.updateSettings(null);
            settings.updateSettings(new SettingsData(null));
            assertFalse(CrashService.mUseGPMDomain);
            // Settings that lack the key turn the flag back to true.
            settings.updateSettings(new SettingsData(new JSONObject("{\"other\":1}")));
            assertTrue(CrashService.mUseGPMDomain);
            assertEquals("https://collector-east.example/monitor/collect/c/crash",
                    CrashService.Companion.getAPI_JAVA_CRASH_UPLOAD_URL());
        } finally {
            Locale.setDefault(locale);
            CrashService.mUseGPMDomain = true;
        }
    }

    @Test
    public void uploadUrlFollowsRegion() {
        Locale locale = Locale.getDefault();
        CrashService.mUseGPMDomain = true;
        CrashService.Companion urls = CrashService.Companion;
        try {
            // Each pair maps a country to the region in the expected host: US and BR give east, JP
            // and GB give asia.
            for (String[] c : new String[][] {{"US", "east"}, {"BR", "east"}, {"JP", "asia"}, {"GB", "asia"}}) {
                Locale.setDefault(new Locale("en", c[0]));
                // All three upload URLs share one base per region and differ only in the last path
                // segment.
                String base = "https://collector-" + c[1] + ".example/monitor/collect/c/";
                assertEquals(base + "crash", urls.getAPI_JAVA_CRASH_UPLOAD_URL());
                assertEquals(base + "exception", urls.getAPI_LAUNCH_CRASH_UPLOAD_URL());
                assertEquals(base + "native_bin_crash", urls.getAPI_NATIVE_CRASH_UPLOAD_URL());
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void scriptStackTurnsEmptyValuesIntoEmptyStrings() {
        // Both null and "" come out as "", and the keys appear in the order crash_reason,
        // crash_name, crash_data.
        assertEquals("{\"crash_reason\":\"\",\"crash_name\":\"\",\"crash_data\":\"x\"}",
                new ScriptStackProvider(script(null, "", "x")).a());
        assertEquals("{\"crash_reason\":\"y\",\"crash_name\":\"\",\"crash_data\":\"\"}",
                new ScriptStackProvider(script("y", null, "")).a());
    }
}
