package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;

import java.util.UUID;

import g.base.PrefsHelper;

/**
 * Values of this SDK start that the modules and events carry.
 */
public class GameSdkConfig {
    /**
     * Header that picks the BOE lane; init sets it from the stored debug switch.
     */
    public static String boeHeader;

    /**
     * The copy that init loaded; it is read back only when there is no app context.
     */
    private static volatile String sGMPatchVersion;
    /**
     * Null until setLoginId runs, so getUniqueId returns null before that.
     */
    private static volatile String sLoginId;
    private static volatile int sUiFlag;

    /**
     * The stored copy: what was last saved under "gm_patch_version", so a version the game set
     * after init is the one sent. The copy init loaded serves only when there is no context.
     */
    public static String getGMPatchVersion() {
        Context context = SdkCoreData.getInstance().getAppContext();
        return context != null ? PrefsHelper.getString("gm_patch_version", context) : sGMPatchVersion;
    }

    /**
     * Changes only the in-memory copy; getGMPatchVersion prefers the stored value whenever a
     * context exists.
     */
    public static void setGMPatchVersion(String version) {
        sGMPatchVersion = version;
    }

    /**
     * Makes a new login id for this start of the SDK; events carry it as the user's unique id.
     */
    public static void setLoginId() {
        sLoginId = UUID.randomUUID().toString();
    }

    public static String getUniqueId() {
        return sLoginId;
    }

    public static void setUiFlag(int flag) {
        sUiFlag = flag;
    }
}
