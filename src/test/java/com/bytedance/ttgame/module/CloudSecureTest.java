/*
 * Robolectric tests drive the SDK's cloud-config and secure modules through the services that
 * ModuleManager hands out. LocalServer supplies the cloud config a test sets, and GameProtect's
 * static state decides the emulator verdict. askEmulator puts each emulator answer into the shared
 * answers list, and load blocks until loadCloudInfo answers. Most tests call startSdk before using
 * a service, while the silent-module test uses attachSdk instead and then empties GameProtect's
 * config. That test must put the config back and empty the waiting list afterwards, because both
 * are static and outlive the test.
 */
package com.bytedance.ttgame.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.bytedance.gameprotect.GameProtect;
import com.bytedance.retrofit2.LocalServer;
import com.bytedance.ttgame.channel.SdkTestBase;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

public class CloudSecureTest extends SdkTestBase {
    /**
     * Answers can arrive on a callback thread other than the test's, for example the thread
     * Call.enqueue starts, so a copy-on-write list lets the test thread read them without locking.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    @Test
    public void isEmulatorGivesTheSecureModulesVerdictOnce() throws Exception {
        // "generic_x86" contains the mark "generic", and the fingerprint is the first property
        // GameProtect checks, so its verdict is true with the message "fingerprint=generic_x86".
        ShadowBuild.setFingerprint("generic_x86");
        startSdk();
        askEmulator();
        waitFor(() -> !answers.isEmpty());
        // Running the main looper 2 s ahead, plus a short sleep, gives any timed fallback the
        // chance to fire, so the single-element assertion shows that no second answer came.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(50);
        assertEquals("[true fingerprint=generic_x86]", answers.toString());
    }

    @Test
    public void isEmulatorAsksTheServerWhenTheSecureModuleIsSilentFor2s() throws Exception {
        attachSdk();
        Field config = GameProtect.class.getDeclaredField("sConfig");
        Field waiting = GameProtect.class.getDeclaredField("sWaiting");
        config.setAccessible(true);
        waiting.setAccessible(true);
        // The started config is kept so the finally block can put it back.
        Object started = config.get(null);
        // With sConfig null, GameProtect.isEmulator queues the callback in sWaiting and never
        // answers, which keeps the secure module silent.
        config.set(null, null);
        try {
            askEmulator();
            // At 1999 ms nothing may have answered yet. The extra 1 ms below reaches the 2 s mark,
            // and only then does the server path answer.
            ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            assertTrue(answers.isEmpty());
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            waitFor(() -> !answers.isEmpty());
            assertEquals("[false serverResult]", answers.toString());
        } finally {
            // Leaving the queued callback in sWaiting would have a later test's init answer it.
            config.set(null, started);
            ((List<?>) waiting.get(null)).clear();
        }
    }

    @Test
    public void cloudConfigIsLoadedFromTheServer() throws Exception {
        startSdk();
        // load joins the protocol and privacy URLs with a space, so "p q" shows that protocol_url
        // and policy_url feed them in that order.
        assertEquals("p q", load("{protocol_url:'p',policy_url:'q',age_limit:16}"));
        assertTrue(cloud().isRequestSuccess());
        // fetchValue gives back the JSON value itself, here the Integer 16, not its string.
        assertEquals(16, cloud().fetchValue("age_limit"));
    }

    @Test
    public void unknownKeysGive0AndOnlyTypes3And4CanBeHidden() throws Exception {
        load("{hide_login_way:[4,5]}");
        ICloudService cloud = cloud();
        // An absent key gives the string "0", not null.
        assertEquals("0", cloud.fetchValue("no_such_key"));
        assertFalse(cloud.isHideLoginWay(3));
        assertTrue(cloud.isHideLoginWay(4));
        // Type 5 is in the list but still gives false, because only types 3 and 4 can be hidden.
        assertFalse(cloud.isHideLoginWay(5));
        // The config is loaded again on the same service object, so the new list takes effect
        // without fetching the service again.
        load("{hide_login_way:[3]}");
        assertTrue(cloud.isHideLoginWay(3));
    }

    @Test
    public void secureHeadersAreTheRenamedCommonParams() throws Exception {
        // The device id and version name are set before startSdk so that the common params are
        // built with them.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "udid");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2";
        startSdk();
        // The headers are gzipped UTF-8 JSON encoded as Base64 without line wraps, so they are
        // decoded in the reverse order: Base64, then gunzip, then parse.
        byte[] sealed = Base64.decode(secure().getSecureHeaders(), Base64.NO_WRAP);
        JSONObject headers = new JSONObject(new String(
                new GZIPInputStream(new ByteArrayInputStream(sealed)).readAllBytes(), "UTF-8"));
        // Old and new names alternate, so each step of 2 checks one pair, for example "aid" absent
        // and "app_id" present.
        String[] renames = {"aid", "app_id", "iid", "app_install_id", "channel", "app_channel",
                "version_name", "app_version", "device_type", "device_model", "ac", "access",
                "timezone_name", "tz_name", "sys_region", "region", "openudid", "open_udid"};
        for (int i = 0; i < renames.length; i += 2) {
            assertFalse(renames[i], headers.has(renames[i]));
            assertTrue(renames[i + 1], headers.has(renames[i + 1]));
        }
        assertEquals(SdkCoreData.getInstance().getConfig().appId, headers.get("app_id"));
        assertEquals(Build.MODEL, headers.get("device_model"));
        assertEquals("1.2", headers.get("app_version"));
        assertEquals("android", headers.get("os_name"));
    }

    @Test
    public void packetsComeBackInOrderAndTheCaptchaIsNotPassed() {
        startSdk();
        ISecureService secure = secure();
        // 0 means the packet was taken.
        assertEquals(0, secure.uploadPacketData("a".getBytes()));
        secure.uploadPacketData("b".getBytes());
        secure.uploadPacketText("t".getBytes());
        // Binary packets come back in write order, and the text packet stays in its own queue.
        assertEquals("a", new String(secure.getGPPacketData()));
        assertEquals("b", new String(secure.getGPPacketData()));
        assertEquals("t", new String(secure.getGPPacketText()));
        List<String> popup = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        secure.popCheckCode(activity, "https://verify", "42", 1, new PopCheckCodeCallback() {
            public void dialogOnClose(int code) { popup.add("close"); }
            public void dialogOnError(String message) { popup.add("error"); }
            public void dialogOnReady() { popup.add("ready"); }
            public void dialogOnResult(boolean passed, String message) { popup.add("result " + passed); }
        });
        // With a plain Activity the popup only reports ready and then a failed result, with no
        // close and no error.
        assertEquals("[ready, result false]", popup.toString());
    }

    @Test
    public void visitorAndWaitTimeOnceTheDeviceIsJudged() throws Exception {
        startSdk();
        // The gsdk_emulator_check event marks that the verdict is in, which is why the wait time
        // below is 0.
        waitFor(() -> !events("gsdk_emulator_check").isEmpty());
        ISecureService secure = secure();
        assertEquals(0, secure.emulatorJudgmentWaitTime());
        load("{display_visitor:true,display_visitor_conf:false}");
        // display_visitor alone is not enough while display_visitor_conf is false.
        assertFalse(secure.canShowVisitor());
        // A null config makes LocalServer answer a failure, which reaches the callback as code -1.
        // After that failed load, canShowVisitor gives true.
        assertEquals("failed -1", load(null));
        assertTrue(secure.canShowVisitor());
        load("{display_visitor_conf:true,display_visitor:false}");
        // display_visitor_conf alone is enough, even with display_visitor false.
        assertTrue(secure.canShowVisitor());
    }

    @Test
    public void visitorAndWaitTimeWhileTheVerdictIsUnknown() throws Exception {
        // With every build property empty, GameProtect finds none readable and answers a failure,
        // so the verdict stays unknown.
        ShadowBuild.setFingerprint("");
        ShadowBuild.setModel("");
        ShadowBuild.setHardware("");
        ShadowBuild.setProduct("");
        ShadowBuild.setDevice("");
        ShadowBuild.setBrand("");
        ShadowBuild.setManufacturer("");
        startSdk();
        waitFor(() -> !events("gsdk_emulator_check").isEmpty());
        long wait = secure().emulatorJudgmentWaitTime();
        // While the verdict is unknown, the wait time must be positive and at most 2000 ms.
        assertTrue(wait + " ms", wait > 0 && wait <= 2000);
        load("{display_visitor_conf:true,pass_emulator:true,display_visitor:false}");
        assertTrue(secure().canShowVisitor());
        load("{display_visitor_conf:true,display_visitor:true}");
        assertTrue(secure().canShowVisitor());
    }

    /**
     * Each answer is recorded as "verdict message" on success or "failed code" on failure.
     */
    private void askEmulator() {
        channel.isEmulator(new IEmulatorCallback<Boolean>() {
            public void onSuccess(Boolean emulator, String message) { answers.add(emulator + " " + message); }
            public void onFailed(int code, String message) { answers.add("failed " + code); }
        });
    }

    /**
     * A null config makes the server answer a failure. The result is "protocolUrl privacyUrl" or
     * "failed code", held in an AtomicReference because the callback runs on another thread.
     */
    private String load(String config) throws Exception {
        LocalServer.setCloudConfig(config == null ? null : new JSONObject(config));
        AtomicReference<String> answer = new AtomicReference<>();
        cloud().loadCloudInfo(new ICloudServiceCallback<ProtocolAddressData>() {
            public void onSuccess(ProtocolAddressData urls) {
                answer.set(urls.getUserProtocolUrl() + " " + urls.getPrivacyPolicyUrl());
            }
            public void onFailed(int code, String message) { answer.set("failed " + code); }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static ICloudService cloud() {
        return ModuleManager.INSTANCE.getService(ICloudService.class);
    }

    private static ISecureService secure() {
        return ModuleManager.INSTANCE.getService(ISecureService.class);
    }
}
