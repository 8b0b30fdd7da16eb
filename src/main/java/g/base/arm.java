package g.base;

import android.content.Context;

import gsdk.base.PrefsUtil;

/**
 * Small preference helpers: strings in the SDK's preference file, booleans in a named file.
 */
public class arm {
    private arm() {}

    /**
     * Saves a string.
     */
    public static void c(String key, String value, Context context) {
        PrefsUtil.putString(key, value, context);
    }

    /**
     * The string saved by {@link #c}, or "" when none was saved.
     */
    public static String a(String key, Context context) {
        return PrefsUtil.getString(key, context, "");
    }

    /**
     * Saves a boolean in the named preference file.
     */
    public static void a(String fileName, String key, boolean value, Context context) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
