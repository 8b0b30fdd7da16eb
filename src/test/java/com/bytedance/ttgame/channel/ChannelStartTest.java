/*
 * Tests the channel's start and the services it offers once started, on the SdkTestBase harness
 * that resets statics and records sent events. The tests cover init answers, failure and retry,
 * deep-link routing, and the debug, BOE and sandbox switches that pick the server url. They also
 * cover app-log sending, device and app info, event forwarding, language and component lookup. The
 * helper link builds a VIEW intent for a uri. nextStarted takes the next activity Robolectric
 * recorded as started and gives its class name.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.retrofit2.LocalServer;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.example.game.MainActivity;

import g.base.CommonParams;
import g.base.LanguageUtil;
import g.main.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class ChannelStartTest extends SdkTestBase {
    @Test
    public void startReportsTheDeviceIdStartsModulesAndUploadsVersions() throws Exception {
        startSdk();
        String did = channel.getDeviceID(app);
        // The device id is all digits, and init's first answer carries that same id.
        assertTrue(did.matches("\\d+"));
        assertEquals("success " + did, initResults.get(0));
        assertFalse(channel.getInstallID(app).isEmpty());
        // Five version uploads are expected: gsdk first, then these four components in any order,
        // since containsAll ignores order.
        waitFor(() -> events("gsdk_version_upload").size() == 5);
        List<String> components = new ArrayList<>();
        for (JSONObject upload : events("gsdk_version_upload")) {
            components.add(upload.getString("component_name"));
        }
        assertEquals("gsdk", components.get(0));
        assertTrue(components.containsAll(List.of("crash", "secure", "abtest", "bridge")));
        assertEquals(0, events("game_debug_monitor").get(0).getInt("status"));

        // A second init on a started SDK answers again with success and the same device id.
        channel.init(app, initCallback);
        waitFor(() -> initResults.size() == 2);
        assertEquals("success " + did, initResults.get(1));
    }

    @Test
    public void engineFailureReachesOnFailedClearsTheHandshakeAndRetrySucceeds() {
        attachSdk();
        // An appId that is not a number makes init answer failed with code -1.
        channel.config.sdkConfig.appId = "not-a-number";
        channel.init(app, initCallback);
        waitFor(() -> !initResults.isEmpty());
        assertEquals("failed -1", initResults.get(0));
        // Both handshake flags are cleared after the failure, so the retry below starts from a
        // clean state without the test touching Channel.sIsInitialized.
        assertFalse(channel.initWraper.deviceIdReady || channel.initWraper.initEnded);

        channel.config.sdkConfig.appId = "1128";
        channel.init(app, initCallback);
        waitFor(() -> initResults.size() == 2);
        assertEquals("success " + channel.getDeviceID(app), initResults.get(1));
    }

    @Test
    public void homeActivityRoutesTheColdLinkLoadsCloudOnceReportsAndEndsTheTrace() throws Exception {
        // The local server serves this cloud config; "first" is set before start so the first load
        // sees it.
        LocalServer.setCloudConfig(new JSONObject().put("logo_url", "first"));
        startSdk();
        // Cold link: the home activity is created with a VIEW intent on scheme snssdk1128 and host
        // gmrn, and that route opens GReactNativeActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://gmrn?id=3"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals("com.bytedance.react.framework.GReactNativeActivity", nextStarted());
        ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);
        // The cloud config arrives asynchronously, so the test waits for its value.
        waitFor(() -> "first".equals(cloud.fetchValue("logo_url")));
        assertFalse(events("gsdk_location").isEmpty());
        assertEquals(MainActivity.class.getCanonicalName(), events("gsdk_launch_trace").get(0).getString("activity"));

        // A second home activity is created with new config served. The sleep and idle give any
        // background fetch time to land, and the value staying "first" shows the config was not
        // loaded again.
        LocalServer.setCloudConfig(new JSONObject().put("logo_url", "second"));
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("first", cloud.fetchValue("logo_url"));
    }

    @Test
    public void onlyAppLinksToRoutedPathsOpenTheirClass() {
        startSdk();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts made during setup are cleared, so only the activities opened by these links are
        // seen.
        shadowOf(app).clearNextStartedActivities();
        channel.onNewIntent(main, link("snssdkrn1128://rnpage_p"));
        assertEquals("com.bytedance.react.framework.GReactNativeActivityPortrait", nextStarted());
        channel.onNewIntent(main, link("snssdk1128://bt.InviteBind/InviteBind"));
        assertEquals("com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr", nextStarted());
        // A link for another app id, an unknown host, and a valid link given to a non-home
        // Activity must each start nothing. The null from nextStarted shows no start followed the
        // two consumed above.
        channel.onNewIntent(main, link("snssdk999://gmrn"));
        channel.onNewIntent(main, link("snssdk1128://unknown"));
        channel.onNewIntent(Robolectric.buildActivity(Activity.class).setup().get(), link("snssdk1128://gmrn"));
        assertNull(nextStarted());
    }

    @Test
    public void debugSwitchesAreKeptAndEitherSandboxSourcePicksTheSandboxUrl() {
        attachSdk();
        // try/finally turns the switches off even if an assertion fails, because the switches
        // persist in prefs.
        try {
            channel.setDebug(app, true);
            channel.setBoe(app, true, "lane_1");
            channel.setSandbox(app, true);
            assertTrue(channel.isDebugEnable() && channel.isBOEEnable(app) && channel.isSandboxEnable(app));
            channel.init(app, initCallback);
            assertEquals("https://api-sandbox.example/", ChannelConstants.GSDK_SERVER_URL);
            assertTrue(channel.config.sdkConfig.mIsSandBox && channel.config.sdkConfig.mIsBoe);
            // The BOE lane passed to setBoe becomes the BOE header value.
            assertEquals("lane_1", GameSdkConfig.boeHeader);
            assertTrue(app.getSharedPreferences("shared_prefs_doraemon", 0).getBoolean("is_sandbox_last", false));
        } finally {
            channel.setDebug(app, false);
            channel.setBoe(app, false, null);
            channel.setSandbox(app, false);
        }
        assertFalse(channel.isDebugEnable() || channel.isBOEEnable(app) || channel.isSandboxEnable(app));
        // The init flag is reset so the next init applies the config again. With every switch off
        // and mIsSandBox false it picks the production url. With mIsSandBox alone true it picks
        // the sandbox url.
        Channel.sIsInitialized = false;
        channel.config.sdkConfig.mIsSandBox = false;
        channel.init(app, initCallback);
        assertEquals("https://api.example/", ChannelConstants.GSDK_SERVER_URL);
        Channel.sIsInitialized = false;
        channel.config.sdkConfig.mIsSandBox = true;
        channel.init(app, initCallback);
        assertEquals("https://api-sandbox.example/", ChannelConstants.GSDK_SERVER_URL);
    }

    @Test
    public void appLogSendingStartsAgainAfterAStop() {
        DebugFlagManager flags = DebugFlagManager.get();
        flags.startAppLogSend(app);
        flags.stopAppLogSend(app);
        // Stopping clears the active flag. A second start then writes the event host into the
        // tt_game prefs, and the final stop leaves sending stopped.
        assertFalse(DebugFlagManager.isAppLogActive());
        flags.startAppLogSend(app);
        assertEquals("https://log.example", app.getSharedPreferences("tt_game", 0).getString("event_send_host", ""));
        flags.stopAppLogSend(app);
    }

    @Test
    public void deviceAndAppInfoComeFromTheDeviceConfigAndIds() {
        startSdk();
        Map<String, String> basic = channel.getBasicData(app);
        // aid is the config's appId 1128, and device_id matches getDeviceID.
        assertEquals("1128", basic.get("aid"));
        assertEquals(channel.getDeviceID(app), basic.get("device_id"));
        assertEquals("gsdk_example", channel.getChannel(app));
        assertEquals("bsdk", channel.getChannelOp(app));
        assertEquals("2.10.0-dev36", channel.getGSDKVersion());
        // With no active network the channel reports NetworkUtil.NONE.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(NetworkUtil.NONE, channel.getCurrentNetState(app));
    }

    @Test
    public void eventsReachTheEventLibraryWithTheirParams() throws Exception {
        startSdk();
        channel.onEvent("level_up", new JSONObject().put("level", 3));
        channel.requestTrackSDKEvent("sdk_track", new JSONObject().put("k", "v"));
        channel.onEventWithAdjust("purchase", "token", new JSONObject().put("amount", 9));
        // The second argument of monitorEvent shows up under the event's "category" key.
        channel.monitorEvent("fps", new JSONObject().put("scene", "battle"), null, null);
        assertEquals(3, events("level_up").get(0).getInt("level"));
        assertEquals("v", events("sdk_track").get(0).getString("k"));
        assertEquals(9, events("purchase").get(0).getInt("amount"));
        assertEquals("battle", events("fps").get(0).getJSONObject("category").getString("scene"));

        // The gd_label query parameter of the launching intent goes into launch_log. An activity
        // started with no intent data is logged with launch_method enter_launch, and the two
        // events appear in call order.
        Activity linked = Robolectric.buildActivity(Activity.class, link("snssdk1128://gmrn?gd_label=ad7")).get();
        channel.onLaunchEvent(linked);
        channel.onLaunchEvent(Robolectric.buildActivity(Activity.class).get());
        assertEquals("ad7", events("launch_log").get(0).getString("gd_label"));
        assertEquals("enter_launch", events("launch_log").get(1).getString("launch_method"));

        // The patch version is stored as the custom common param gm_patch_version.
        channel.setGMPatchVersion(app, "patch_7");
        assertEquals("patch_7", CommonParams.getCustomParams().get("gm_patch_version"));
    }

    @Test
    public void changedLanguageIsAppliedAndKeptForTheNextStart() {
        startSdk();
        channel.changeLanguage(app, "ja");
        assertEquals("ja", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A language saved through LanguageUtil is applied by applySavedLanguage. With "en" it
        // also sets the default locale to Locale.US.
        LanguageUtil.changeLanguage(app, "en");
        LanguageUtil.applySavedLanguage(app);
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Locale.US, Locale.getDefault());
    }

    @Test
    public void getComponentGivesTheRegisteredService() {
        startSdk();
        assertSame(ModuleManager.INSTANCE.getService(ICloudService.class), channel.getComponent(ICloudService.class));
        // For IRocketApi the component is the channel itself.
        assertSame(channel, channel.getComponent(IRocketApi.class));
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * Null when nothing is left; each call consumes one recorded start.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
