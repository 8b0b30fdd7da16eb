package com.bytedance.ttgame.module.secure

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.module.secure.impl.SecureService
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import g.base.ModuleContext

/**
 * Starts the "secure" sub-module, named by its package.
 */
internal class Lifecycle : ModuleLifecycle {

    /**
     * Starts the secure service with the app context and the game's config; the service itself
     * returns early outside the main process or without a config.
     */
    override fun onInit(subModuleContext: ModuleContext) {
        // The cast needs the listed implementation to be SecureService, since onInit with a config
        // is not in ISecureService.
        val secureService =
            ModuleManager.getService(ISecureService::class.java) as SecureService
        secureService.onInit(subModuleContext.context, SdkCoreData.getInstance().getConfig())
    }
}
