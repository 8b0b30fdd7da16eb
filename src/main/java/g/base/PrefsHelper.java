package g.base;

import android.content.Context;

import gsdk.base.PrefsUtil;

/**
 * Small preference helpers: strings in the SDK's preference file, booleans in a named file.
 */
public class PrefsHelper {
    private PrefsHelper() {}

    /**
     * Saves a string.
     */
    public static void putString(String key, String value, Context context) {
        PrefsUtil.putString(key, value, context);
    }

    /**
     * The string saved by {@link #putString}, or "" when none was saved.
     */
    public static String getString(String key, Context context) {
        // Returns "" rather than null, so callers can use the value without a null check.
        return PrefsUtil.getString(key, context, "");
    }

    /**
     * Saves a boolean in the named preference file.
     */
    public static void putBoolean(String fileName, String key, boolean value, Context context) {
        // apply() writes to disk in the background; the same process can read the value at once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
