package g.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version name and code of the app, from the package manager.
 */
public class asj {
    private asj() {}

    /**
     * The version name, or "" when the package cannot be read.
     */
    public static String a(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The version code, or 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int b(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
