/*
 * Module start-up hook that stores the module context in the companion and initialises the crash
 * service with its Android context.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.module.crash.impl.CrashService
import g.base.ModuleContext
import kotlin.jvm.JvmField

internal class Lifecycle : ModuleLifecycle {

    companion object {
        @JvmField
        var moduleContext: ModuleContext? = null
    }

    override fun onInit(subModuleContext: ModuleContext) {
        moduleContext = subModuleContext
        // The cast needs the registered ICrashService to be a CrashService; any other
        // implementation makes it throw ClassCastException.
        val crashService =
            ModuleManager.getService(ICrashService::class.java) as CrashService
        crashService.init(subModuleContext.context)
    }
}
