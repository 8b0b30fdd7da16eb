package com.bytedance.ttgame.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences access for the debug switches. The switches live in the same file that
 * Channel.init reads the BOE flag and header from, so a value set through DebugSwitchInfo is the
 * one the next init sees.
 */
public class SharedPrefsUtil {
    /**
     * The debug switches' preference file.
     */
    static final String SWITCH_FILE = "shared_prefs_doraemon";

    private SharedPrefsUtil() {}

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context, SWITCH_FILE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context, SWITCH_FILE).edit().putBoolean(key, value).apply();
    }

    /**
     * Writes a string to the named preference file.
     */
    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
