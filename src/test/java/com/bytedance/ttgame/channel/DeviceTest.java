/*
 * Tests the channel's device features on a started SDK: runtime permission requests and results,
 * battery and headset state and receivers, and screen brightness. The listener logs each answer to
 * told, and clicks summarizes the permission_click events. battery sends ACTION_BATTERY_CHANGED as
 * a sticky or plain broadcast, and canWrite sets the WRITE_SETTINGS app-op mode. Each permission
 * test requests through the channel, then feeds results back with dispatchPermissionResult using
 * the request code the channel chose.
 */
package com.bytedance.ttgame.channel;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;

import com.bytedance.ttgame.channel.base.R;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.example.game.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class DeviceTest extends SdkTestBase {
    /**
     * The values Android uses for PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    private static final int OK = 0;
    private static final int NO = -1;
    private final List<String> told = new ArrayList<>();
    /**
     * Records the all-granted flag then the result array, for example "false[0, -1]". A null array
     * prints as "null", giving "truenull".
     */
    private final IPermissionReqListener listener = (all, perms, res) -> told.add(all + Arrays.toString(res));

    private Activity start() {
        startSdk();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Checks that exactly these permissions were asked for. It returns the channel's request code
     * so the result can be dispatched with the same code.
     */
    private int request(Activity activity, String... permissions) {
        channel.requestPermission(activity, permissions, listener);
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, last.requestedPermissions);
        return last.requestCode;
    }

    /**
     * Turns each event into the permission name without its android.permission prefix plus its id,
     * for example "CAMERA0 RECORD_AUDIO-1".
     */
    private static String clicks() {
        StringBuilder s = new StringBuilder();
        for (JSONObject e : events("permission_click")) {
            s.append(e.optString("permission_name").replace("android.permission.", ""))
                    .append(e.optInt("permission_id")).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void permissionRequestIsAnsweredAndEachChoiceReported() throws Exception {
        Activity activity = start();
        channel.setGameInfo(app, new JSONObject().put("role_id", "r1"));
        // With the rationale flag set for RECORD_AUDIO, its denial is reported as -1. Denials with
        // no rationale are reported as -2, as the dontAskAgain test shows.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        int code = request(activity, CAMERA, RECORD_AUDIO);
        channel.dispatchPermissionResult(activity, code, new String[] {CAMERA, RECORD_AUDIO}, new int[] {OK, NO});
        assertEquals(Arrays.asList("false[0, -1]"), told);
        assertEquals("CAMERA0 RECORD_AUDIO-1", clicks());
        JSONObject event = events("permission_click").get(0);
        // The click event carries the role_id given earlier through setGameInfo.
        assertEquals("r1", event.getString("role_id"));
        assertNotNull(event.getString("user_unique_id"));
    }

    @Test
    public void listenerWaitsForARealResultAndIsToldOnce() {
        Activity activity = start();
        int code = request(activity, CAMERA);
        // Empty arrays, as Android gives when a request is interrupted, neither tell the listener
        // nor send an event. The listener stays waiting for the real result.
        channel.dispatchPermissionResult(activity, code, new String[0], new int[0]);
        assertTrue(told.isEmpty());
        assertEquals("", clicks());
        channel.dispatchPermissionResult(activity, code, new String[] {CAMERA}, new int[] {OK});
        // A second result for the same code is ignored, so the listener is told only once.
        channel.dispatchPermissionResult(activity, code, new String[] {CAMERA}, new int[] {OK});
        assertEquals(Arrays.asList("true[0]"), told);
    }

    @Test
    public void requestCodesCycleWithinOneToTwoFiftyFiveThenZero() {
        Activity activity = start();
        boolean wrapped = false;
        // 256 requests: every code must lie in 0 to 255, and at least one step must go from 255
        // straight to 0.
        for (int i = 0, previous = -1; i < 256; i++) {
            int code = request(activity, CAMERA);
            assertTrue(code >= 0 && code <= 255);
            wrapped |= previous == 255 && code == 0;
            previous = code;
        }
        assertTrue(wrapped);
    }

    @Test
    public void dontAskAgainShowsTheToastAndReportsMinusTwo() {
        Activity activity = start();
        // Code 300 was never requested, yet each denial is still reported as -2 and toasts are
        // shown. Three denials give two toasts, the latest with the file-upload text, and a lone
        // CAMERA denial shows the video text.
        channel.dispatchPermissionResult(activity, 300, new String[] {CAMERA, ACCESS_FINE_LOCATION, READ_EXTERNAL_STORAGE},
                new int[] {NO, NO, NO});
        assertEquals("CAMERA-2 ACCESS_FINE_LOCATION-2 READ_EXTERNAL_STORAGE-2", clicks());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.gsdk_webview_upload_permission_file), ShadowToast.getTextOfLatestToast());
        channel.dispatchPermissionResult(activity, 300, new String[] {CAMERA}, new int[] {NO});
        assertEquals(app.getString(R.string.gsdk_webview_upload_permission_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        Activity activity = start();
        // An already granted permission causes no system request; the listener is told at once
        // with true and a null results array, and the click is reported as 0.
        shadowOf(app).grantPermissions(CAMERA);
        channel.requestPermission(activity, new String[] {CAMERA}, listener);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("truenull"), told);
        assertEquals("CAMERA0", clicks());
    }

    private void battery(boolean sticky, int status) {
        // Level 45 on a scale of 100 is read back as 0.45.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
        // A sticky broadcast stays readable as the last battery state; a plain one only reaches
        // receivers registered at the time.
        if (sticky) {
            app.sendStickyBroadcast(intent);
        } else {
            app.sendBroadcast(intent);
        }
        // Broadcast receivers run on the main looper, so it is idled to deliver them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void batteryAndHeadsetAreReadAndWatched() {
        startSdk();
        battery(true, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(0.45, channel.getBatteryLevel(app), 1e-9);
        assertFalse(channel.isCharging(app));
        List<Boolean> states = new ArrayList<>();
        channel.batteryRegisterReceiver(app, states::add);
        // Registering reports the current state at once, here false from the sticky discharging
        // broadcast.
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        battery(false, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        channel.batteryUnregisterReceiver(app);
        int seen = states.size();
        battery(false, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // After unregistering, a further broadcast adds no state.
        assertEquals(seen, states.size());

        List<Boolean> headset = new ArrayList<>();
        channel.headsetRegisterReceiver(app, headset::add);
        // Plug, unplug, plug; the receiver is removed after the unplug, so only true then false
        // are recorded.
        for (int state : new int[] {1, 0, 1}) {
            app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
            ShadowLooper.idleMainLooper();
            if (state == 0) {
                channel.headsetUnregisterReceiver(app);
            }
        }
        assertEquals(Arrays.asList(true, false), headset);
        // isHeadsetPlugged stays false after a plug broadcast and with Bluetooth unsupported. It
        // turns true once AudioManager reports a wired headset, so it reads the audio state, not
        // the broadcasts.
        assertFalse(channel.isHeadsetPlugged(app));
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertFalse(channel.isHeadsetPlugged(app));
        app.getSystemService(AudioManager.class).setWiredHeadsetOn(true);
        assertTrue(channel.isHeadsetPlugged(app));
    }

    @Test
    public void aFullBatteryCountsAsCharging() {
        startSdk();
        // BATTERY_STATUS_FULL counts as charging both for isCharging and for the registered
        // receiver.
        battery(true, BatteryManager.BATTERY_STATUS_FULL);
        assertTrue(channel.isCharging(app));
        battery(true, BatteryManager.BATTERY_STATUS_DISCHARGING);
        List<Boolean> states = new ArrayList<>();
        channel.batteryRegisterReceiver(app, states::add);
        battery(false, BatteryManager.BATTERY_STATUS_FULL);
        channel.batteryUnregisterReceiver(app);
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
    }

    private void canWrite(Activity activity, int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void brightnessIsWrittenAndReadAsAFraction() throws Exception {
        Activity activity = start();
        canWrite(activity, AppOpsManager.MODE_ALLOWED);
        // Brightness mode starts as automatic (1). setScreenBrightness switches it to manual (0)
        // and writes 0.5 of 255; 127.5 is stored as 127, which is read back as 127/255.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        channel.setScreenBrightness(activity, 0.5f);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(127 / 255f, channel.getScreenBrightness(activity), 1e-6);
    }

    @Test
    public void brightnessWithoutWritePermissionOpensTheSettingsScreen() throws Exception {
        Activity activity = start();
        // With WRITE_SETTINGS refused, the system write-settings screen opens for this package and
        // the preset 200 is left unchanged.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        canWrite(activity, AppOpsManager.MODE_ERRORED);
        channel.setScreenBrightness(activity, 0.1f);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
