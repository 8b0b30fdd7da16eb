/*
 * Sends one analytics event per component on a background thread, first for "gsdk" and then for
 * each submodule that ModuleManager lists. Each event carries the platform, the game version read
 * from the context, the component name and this build's VERSION_NAME, so every event reports the
 * same component_version.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import com.bytedance.ttgame.channel.base.BuildConfig
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import gsdk.base.AppInfoUtil
import gsdk.main.InitConfig
import org.json.JSONObject
import java.util.concurrent.Executors

class OptionalModuleHelper(private val ctx: Context) {
    companion object {
        const val UPLOAD_EVENT = "gsdk_version_upload"

        const val TAG = "gsdk_optional_module"
    }

    fun uploadOptionalModuleData(config: InitConfig.Params) {
        // A new single-thread executor is created on each call, so the reports run off the
        // caller's thread and are sent in the order listed.
        Executors.newSingleThreadExecutor().execute {
            uploadModuleData("gsdk")

            ModuleManager.getAllSubModules().forEach {
                uploadModuleData(it.getModuleName())
            }
        }
    }

    private fun uploadModuleData(module: String) {
        val map = mapOf<String, Any>(
            "platform" to "android",
            "game_version" to AppInfoUtil.getAppVersion(ctx),
            "component_name" to module,
            "component_version" to BuildConfig.VERSION_NAME
        )
        val params = JSONObject(map)

        SdkCoreData.getInstance().sendLog(UPLOAD_EVENT, params)
    }

}
