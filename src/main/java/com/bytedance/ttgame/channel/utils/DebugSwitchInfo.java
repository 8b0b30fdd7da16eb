/*
 * Thin wrappers that map each debug switch to a fixed boolean key in SharedPrefsUtil's default
 * storage. Every getter defaults to false except phone_num_check, which defaults to true. The BOE
 * header instead goes as a string into "shared_prefs_doraemon", the same file DebugSdkUtils reads
 * its last-environment keys from.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

public class DebugSwitchInfo {
    public static boolean isDebugFlagOpen(Context context) {
        // Read by DebugFlagManager.init; an absent key yields false.
        return SharedPrefsUtil.getBoolean(context, "debug_flag_open", false);
    }

    public static void setDebugFlagOpen(Context context, boolean isOpen) {
        SharedPrefsUtil.putBoolean(context, "debug_flag_open", isOpen);
    }

    public static boolean isBoeFlagOpen(Context context) {
        return SharedPrefsUtil.getBoolean(context, "boe_flag_open", false);
    }

    public static void setBoeFlagOpen(Context context, boolean isOpen) {
        SharedPrefsUtil.putBoolean(context, "boe_flag_open", isOpen);
    }

    public static boolean isAppLogFlagOpen(Context context) {
        return SharedPrefsUtil.getBoolean(context, "applog_flag_open", false);
    }

    public static void setAppLogFlagOpen(Context context, boolean isOpen) {
        // Written together with the debug flag by DebugFlagManager.startDebug and stopDebug.
        SharedPrefsUtil.putBoolean(context, "applog_flag_open", isOpen);
    }

    public static boolean isAdjustFlagOpen(Context context) {
        return SharedPrefsUtil.getBoolean(context, "adjust_flag_open", false);
    }

    public static void setAdjustFlagOpen(Context context, boolean isOpen) {
        SharedPrefsUtil.putBoolean(context, "adjust_flag_open", isOpen);
    }
    public static boolean isSandBoxFlagOpen(Context context) {
        return SharedPrefsUtil.getBoolean(context, "sandbox_flag_open", false);
    }

    public static void setSandBoxFlagOpen(Context context, boolean isOpen) {
        SharedPrefsUtil.putBoolean(context, "sandbox_flag_open", isOpen);
    }

    /**
     * The setter and isRnDebugFlagOpen share the "rn_flag_open" key.
     */
    public static void setRnFlagOpen(Context context, boolean isOpen) {
        SharedPrefsUtil.putBoolean(context, "rn_flag_open", isOpen);
    }

    public static boolean isRnDebugFlagOpen(Context context){
        return SharedPrefsUtil.getBoolean(context, "rn_flag_open", false);
    }

    public static void setPhoneNumCheckOpen(Context context, boolean isOpen) {
        SharedPrefsUtil.putBoolean(context, "phone_num_check", isOpen);
    }

    public static boolean isPhoneNumCheckFlagOpen(Context context) {
        // Defaults to true, matching DebugFlagManager's initial phone-check switch, though init
        // does not read this key.
        return SharedPrefsUtil.getBoolean(context, "phone_num_check", true);
    }

    public static void setBoeHeader(Context context, String boeHeader) {
        SharedPrefsUtil.putString(context, "shared_prefs_doraemon", "boe_header", boeHeader);
    }
}
