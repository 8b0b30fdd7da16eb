// Stand-in for the event (app-log) library's device registration: instead of asking the device
// register server, it makes a numeric server device id and install id once, keeps them in
// preferences and hands them to the listener; like the server, it rejects an app id that is empty
// or not numeric.
package com.ss.android.common.applog;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TeaAgent {
    /** Error code of a rejected registration. */
    public static final int ERROR_REGISTER = -1;

    private static final String PREFS = "tea_agent_device";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile String sDeviceId;
    private static volatile String sInstallId;
    static volatile Context sContext;
    static volatile String sAppId;
    static volatile String sChannel;

    /** Told once per register call, on the library's worker thread. */
    public interface DeviceRegisterListener {
        void onDeviceRegistered(String deviceId, String installId);

        void onDeviceRegisterFailed(int code, String message);
    }

    /**
     * Registers the device for the app on a background thread. The ids are made on the first
     * registration and kept, so every later one gives the same.
     */
    public static void register(Context context, final String appId, String channel, final DeviceRegisterListener listener) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = app;
        sAppId = appId;
        sChannel = channel;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                if (appId == null || !appId.matches("\\d+")) {
                    listener.onDeviceRegisterFailed(ERROR_REGISTER, "device register rejected app id \"" + appId + "\"");
                    return;
                }
                SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String did = sp.getString("device_id", null);
                String iid = sp.getString("install_id", null);
                if (did == null || iid == null) {
                    did = newId();
                    iid = newId();
                    sp.edit().putString("device_id", did).putString("install_id", iid).commit();
                }
                sDeviceId = did;
                sInstallId = iid;
                listener.onDeviceRegistered(did, iid);
            }
        });
    }

    /** A 19-digit number. */
    private static String newId() {
        return String.valueOf(1_000_000_000_000_000_000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 8_000_000_000_000_000_000L);
    }

    /** Null before the device is registered. */
    public static String getServerDeviceId() {
        return sDeviceId;
    }

    public static String getInstallId() {
        return sInstallId;
    }
}
