package com.bytedance.ttgame.framework.module.spi

import gsdk.base.SubModuleContext

/**
 * Start hook of a sub-module, listed for ServiceLoader and run once through [g.base.SubModule].
 */
interface ModuleLifecycle {
    /**
     * subModuleContext carries the context the sub-module starts with.
     */
    fun onInit(subModuleContext: SubModuleContext)
}
