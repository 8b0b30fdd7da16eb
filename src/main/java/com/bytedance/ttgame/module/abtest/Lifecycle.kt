/*
 * Init hook for the A/B test submodule: it keeps the SubModuleContext in a shared static field and
 * then initialises ABTestService with that context's Android context.
 */
package com.bytedance.ttgame.module.abtest

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.abtest.impl.ABTestService
import gsdk.base.SubModuleContext

class Lifecycle : ModuleLifecycle {
    companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        moduleContext = subModuleContext
        // The cast throws if no IABTestService is registered or if the registered one is another
        // implementation.
        val abService = ModuleManager.getService(IABTestService::class.java) as ABTestService
        abService.init(subModuleContext.context)
    }

}
