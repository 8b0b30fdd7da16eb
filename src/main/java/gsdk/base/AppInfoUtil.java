package gsdk.base;

import android.content.Context;

import g.base.asj;

/**
 * The game app's own package information.
 */
public class AppInfoUtil {
    private AppInfoUtil() {}

    /**
     * The app's version name.
     */
    public static String getAppVersion(Context context) {
        return asj.a(context);
    }
}
