package com.bytedance.ttgame.module.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bytedance.retrofit2.LocalServer;
import com.bytedance.ttgame.channel.SdkTestBase;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.base.PrefsUtil;
import gsdk.main.DomainUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class BridgeTest extends SdkTestBase {
    private static final String CALL = "gsdk://bridge/?method=getUserInfo&callback=cb";
    private final BridgeService bridge = BridgeService.INSTANCE;

    @Test
    public void initFetchesWhiteListAndBridgeAnswersSafePages() {
        // Emptying the in-memory list first shows that the list checked below came from the fetch.
        DomainUtil.sWhiteList = null;
        LocalServer.setWhiteList(List.of("example.com"));
        startSdk();
        // The fetch answers on a background thread, so the test waits until the prefs copy is
        // written.
        waitFor(() -> PrefsUtil.getStringList("bridge_white_list", app) != null);
        assertEquals(List.of("example.com"), DomainUtil.sWhiteList);
        assertTrue(bridge.isSafeDomain("https://example.com/x"));
        assertTrue(bridge.isSafeDomain("https://a.example.com"));
        assertFalse(bridge.isSafeDomain("https://evil.com"));
        // The match follows domain boundaries, not plain suffixes: a.example.com passes but
        // badexample.com does not.
        assertFalse(bridge.isSafeDomain("https://badexample.com"));
        assertFalse(bridge.isSafeDomain(null));
        // The prefs copy stands in for the in-memory list.
        DomainUtil.sWhiteList = null;
        assertTrue(bridge.hasWhiteList());
        assertTrue(bridge.isSafeDomain("https://example.com/x"));

        assertTrue(bridge.canHandleUrl(CALL));
        assertFalse(bridge.canHandleUrl(null));
        assertFalse(bridge.canHandleUrl("https://example.com/?method=getUserInfo&callback=cb"));
        WebView page = new WebView(app);
        page.loadUrl("https://a.example.com/page");
        assertTrue(bridge.delegateMessage(page, CALL));
        // The call is answered by evaluating cb(...) in the page. With no logged-in user, user_id
        // and user_type are empty strings.
        assertEquals("cb({\"user_id\":\"\",\"user_type\":\"\"})", shadowOf(page).getLastEvaluatedJavascript());
        WebView evil = new WebView(app);
        evil.loadUrl("https://evil.com/page");
        assertFalse(bridge.delegateMessage(evil, CALL));
        // A page outside the whitelist gets no JavaScript at all.
        assertNull(shadowOf(evil).getLastEvaluatedJavascript());
    }

    @Test
    public void failedFetchKeepsListAndIsMonitoredOnlyOutsideInit() throws Exception {
        DomainUtil.sWhiteList = List.of("old.com");
        // A null whitelist makes the server answer a failed response with code NO_DATA.
        LocalServer.setWhiteList(null);
        startSdk();
        waitFor(() -> !events("webview_error").isEmpty());
        // A second fetch outside init.
        bridge.getWhiteList(false);
        waitFor(() -> failures().size() >= 4);
        // Both fetches log the failure; only the later one reaches the two monitors.
        assertEquals(List.of("webview_error", "webview_error", "white_list_fail", "white_list_fail"), failures());
        // A failed fetch leaves the earlier list in place.
        assertEquals(List.of("old.com"), DomainUtil.sWhiteList);
        JSONObject fail = events("white_list_fail").get(0);
        // The report carries the server's NO_DATA both as its category code and as its status,
        // together with the whitelist URL.
        assertEquals(LocalServer.NO_DATA, fail.getJSONObject("category").getInt("code"));
        assertEquals(LocalServer.NO_DATA, fail.getJSONObject("extra").getInt("status"));
        assertTrue(fail.getJSONObject("extra").getString("url").endsWith("/gsdk/web/whitelist"));
    }

    /** The bridge's error logs and monitor reports, in order. */
    private static List<String> failures() {
        List<String> names = new ArrayList<>();
        for (AppLogNewUtils.Event e : AppLogNewUtils.getEvents()) {
            // Only the two bridge failure names are kept, in the order they were logged.
            if (e.name.equals("webview_error") || e.name.equals("white_list_fail")) {
                names.add(e.name);
            }
        }
        return names;
    }
}
