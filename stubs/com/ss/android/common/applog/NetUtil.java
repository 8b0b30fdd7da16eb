// Stand-in for the event (app-log) library's common request params: fills them from the device,
// the app id and channel given at registration and the ids the registration made.
package com.ss.android.common.applog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NetUtil {
    /**
     * Puts the common params into the map; values not known yet (ids before registration) are
     * left out. isApi is the library's request kind; both kinds get the same params here.
     */
    public static void putCommonParams(Map<String, String> map, boolean isApi) {
        Context context = TeaAgent.sContext;
        put(map, "aid", TeaAgent.sAppId);
        put(map, "channel", TeaAgent.sChannel);
        put(map, "device_id", TeaAgent.getServerDeviceId());
        put(map, "iid", TeaAgent.getInstallId());
        put(map, "device_platform", "android");
        put(map, "device_type", Build.MODEL);
        put(map, "device_brand", Build.BRAND);
        put(map, "os_version", Build.VERSION.RELEASE);
        put(map, "os_api", String.valueOf(Build.VERSION.SDK_INT));
        put(map, "language", Locale.getDefault().getLanguage());
        put(map, "sys_region", Locale.getDefault().getCountry());
        put(map, "timezone_name", TimeZone.getDefault().getID());
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            put(map, "version_name", info.versionName);
            put(map, "version_code", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed as a package: no version params.
        }
        put(map, "openudid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        put(map, "ac", networkType(context));
    }

    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }
}
