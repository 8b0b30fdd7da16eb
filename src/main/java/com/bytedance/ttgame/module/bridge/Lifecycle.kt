package com.bytedance.ttgame.module.bridge

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.module.bridge.base.BridgeService
import g.base.ModuleContext

/**
 * Starts the "bridge" sub-module: init() sets the bridge config, fills the registries and fetches
 * the whitelist.
 */
internal class Lifecycle : ModuleLifecycle {

    override fun onInit(subModuleContext: ModuleContext) {
        // subModuleContext is not used, since BridgeService.init takes no arguments.
        BridgeService.init()
    }
}
