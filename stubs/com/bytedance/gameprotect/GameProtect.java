// Stand-in for the game protection library: keeps what it is given (config, extra info, device
// and user info, priority) and judges an emulator from the device's
// build properties. Checks asked for before init wait and are answered when init runs, as the
// library only works once started.
package com.bytedance.gameprotect;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GameProtect {

    private static final String[] EMULATOR_MARKS = {"generic", "emulator", "goldfish", "ranchu", "sdk_gphone", "vbox"};

    private static UserConfig sConfig;
    private static final Map<String, String> sExtraInfo = new HashMap<>();
    private static final List<IEmulatorCallback> sWaiting = new ArrayList<>();
    private static String sDeviceId;
    private static String sInstallId;
    private static int sUserType;
    private static String sUniqueId;
    private static long sUserId;
    private static int sPriority;

    private GameProtect() {
    }

    public static void init(UserConfig config) {
        List<IEmulatorCallback> waiting;
        synchronized (GameProtect.class) {
            sConfig = config;
            waiting = new ArrayList<>(sWaiting);
            sWaiting.clear();
        }
        for (IEmulatorCallback callback : waiting) {
            checkEmulator(callback);
        }
    }

    public static synchronized void addExtraInfo(Map<String, String> extraInfo) {
        sExtraInfo.putAll(extraInfo);
    }

    public static synchronized void setDeviceInfo(String deviceId, String installId) {
        sDeviceId = deviceId;
        sInstallId = installId;
    }

    public static synchronized void setUserInfo(int userType, String uniqueId, long userId, String deviceId) {
        sUserType = userType;
        sUniqueId = uniqueId;
        sUserId = userId;
        sDeviceId = deviceId;
    }

    public static synchronized void setPriority(int priority) {
        sPriority = priority;
    }

    /**
     * Answers at once (on the caller's thread) once init ran, else when init runs.
     */
    public static void isEmulator(IEmulatorCallback callback) {
        synchronized (GameProtect.class) {
            if (sConfig == null) {
                sWaiting.add(callback);
                return;
            }
        }
        checkEmulator(callback);
    }

    /**
     * An emulator when a build property carries an emulator mark; a failure when none is readable.
     */
    private static void checkEmulator(IEmulatorCallback callback) {
        String[][] properties = {
                {"fingerprint", Build.FINGERPRINT}, {"model", Build.MODEL}, {"hardware", Build.HARDWARE},
                {"product", Build.PRODUCT}, {"device", Build.DEVICE}, {"brand", Build.BRAND},
                {"manufacturer", Build.MANUFACTURER}};
        boolean known = false;
        for (String[] property : properties) {
            String value = property[1];
            if (value == null || value.isEmpty() || Build.UNKNOWN.equals(value)) {
                continue;
            }
            known = true;
            String lower = value.toLowerCase(Locale.ROOT);
            for (String mark : EMULATOR_MARKS) {
                if (lower.contains(mark)) {
                    callback.OnSuccess(true, property[0] + "=" + value);
                    return;
                }
            }
        }
        if (known) {
            callback.OnSuccess(false, "no emulator property");
        } else {
            callback.OnFailure("build properties unreadable");
        }
    }
}
