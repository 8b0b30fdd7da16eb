package com.bytedance.ttgame.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences access for the debug switches, which live in one file of their own.
 */
public class SharedPrefsUtil {
    /**
     * The debug switches' preference file.
     */
    private static final String SWITCH_FILE = "gsdk_debug_switch";

    private SharedPrefsUtil() {}

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // getBoolean and putBoolean always use the switch file. Only putString takes a file name.
        return prefs(context, SWITCH_FILE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background. A read right after, in the same process, already
        // sees the new value.
        prefs(context, SWITCH_FILE).edit().putBoolean(key, value).apply();
    }

    /**
     * Writes a string to the named preference file.
     */
    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // MODE_PRIVATE: the file is readable only by this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
