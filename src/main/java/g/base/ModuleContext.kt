package g.base

/**
 * The same type as [gsdk.base.SubModuleContext], so every Lifecycle overrides the one onInit.
 */
typealias ModuleContext = gsdk.base.SubModuleContext
