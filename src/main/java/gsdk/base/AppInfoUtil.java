package gsdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The game app's own package information: version name and code, from the package manager.
 */
public class AppInfoUtil {
    private AppInfoUtil() {}

    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName can be null when the manifest sets none, which also gives "".
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The app's version code, or 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Reads the int field, which is why the deprecation warning is suppressed.
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 is enough, since only the version name and code are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
