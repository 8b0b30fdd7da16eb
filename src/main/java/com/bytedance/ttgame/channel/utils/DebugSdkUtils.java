/*
 * Decides the BOE and sandbox environment for an SdkConfig by combining an optional debug module's
 * answers with locally persisted flags, then picks the server URL from the sandbox choice. It can
 * compare the result with last-known values and start or stop BOE through either the debug module
 * or DebugFlagManager. setEnvironment should run before startStopBoe, because it calls
 * DebugFlagManager.init, which loads the BOE switch and sets the context that stopBoe and startBoe
 * use.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.base.SubModule;
import g.base.SubModuleName;

import timber.log.Timber;

public class DebugSdkUtils {

    public static void setEnvironment(SdkConfig sdkConfig, Context context) {
        //debug_sdk已引入，则调用debug_sdk里的地址切换
        try {
            // The interface is loaded by name and its methods are called by reflection. Any
            // failure, including a missing class, lands in the catch and only logs, leaving the
            // config fields as they were.
            SubModule debugModule = ModuleManager.INSTANCE.getSubModuleByName(SubModuleName.c);
            if (debugModule != null) {
                debugModule.init();
                Class<?> clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                sdkConfig.mIsBoe = (boolean) clazz.getDeclaredMethod("isBoeActive").invoke(ModuleManager.INSTANCE.getService(clazz));
                sdkConfig.mIsSandBox = (boolean) clazz.getDeclaredMethod("isSandBoxActive").invoke(ModuleManager.INSTANCE.getService(clazz));
            }
        } catch (Exception e) {
            Timber.tag("debug_sdk").d("未引入debug_sdk");
        }

        //如果debugFlag开关开了，则以debugFlag为准
        DebugFlagManager.get().init(context);
        // OR means either source can turn an environment on and neither can turn the other off.
        // For example, the module reports false and boe_flag_open is true, so mIsBoe becomes true.
        sdkConfig.mIsBoe = sdkConfig.mIsBoe || DebugFlagManager.isBoeActive();
        sdkConfig.mIsSandBox = sdkConfig.mIsSandBox || DebugFlagManager.isSandBoxActive();
        ChannelConstants.GSDK_SERVER_URL = sdkConfig.mIsSandBox ? "https://api-sandbox.example/" : "https://api.example/";
    }

    public static boolean isEnvironmentChanged(SdkConfig sdkConfig, Context context) {
        // Reads the last-known environment from "shared_prefs_doraemon", defaulting to false, and
        // a null context counts as both false. For example, mIsBoe true with stored false returns
        // true. Nothing shown here writes these keys.
        boolean isBoeLast = context != null ? context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE).getBoolean("is_boe_last", false) : false;
        boolean isSandBoxLast = context != null ? context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE).getBoolean("is_sandbox_last", false) : false;

        return (sdkConfig.mIsBoe != isBoeLast) || sdkConfig.mIsSandBox != isSandBoxLast;
    }

    /**
     * With the debug flag on, BOE starts locally; otherwise the debug module is asked. Stopping
     * asks the debug module and then stops locally, since either may have started it.
     */
    public static void startStopBoe(SdkConfig sdkConfig) {
        //debug_sdk已引入，调用debug_sdk的启动停止boe
        if (sdkConfig.mIsBoe) {
            if (DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().startBoe();
            } else {
                try {
                    Class<?> clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    // Errors are swallowed, so with the local flag off and the debug module
                    // unavailable, BOE is not started by anything.
                    clazz.getDeclaredMethod("startBOE").invoke(ModuleManager.INSTANCE.getService(clazz));
                } catch (Exception e) {
                    //ignore
                }
            }
        } else {
            try {
                Class<?> clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                clazz.getDeclaredMethod("stopBOE").invoke(ModuleManager.INSTANCE.getService(clazz));
            } catch (Exception e) {
                //ignore
            }
            // Runs even when the module call failed, so the local CronetUtil field and stats file
            // are reset regardless.
            DebugFlagManager.get().stopBoe();
        }
    }


}
