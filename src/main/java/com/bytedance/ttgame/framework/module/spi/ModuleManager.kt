package com.bytedance.ttgame.framework.module.spi

import g.base.SubModule
import g.base.SubModuleName
import java.util.ServiceLoader

/**
 * Registry of the SDK's services and sub-modules, both found through ServiceLoader
 * (META-INF/services files). Each service is created once, so every caller gets the same object.
 */
object ModuleManager {
    /**
     * Instances are keyed by the interface asked for. A class listed under two interfaces gets a
     * separate instance for each.
     */
    private val services = HashMap<Class<*>, Any>()
    private val subModules = ArrayList<SubModule>()

    /**
     * Wraps every listed ModuleLifecycle in a [SubModule] named by the last segment of its package
     * (module.crash.Lifecycle is "crash"). A second call keeps the modules already loaded, so none
     * is started twice.
     */
    @Synchronized
    fun loadModules() {
        // A non-empty list means a load already ran. If ServiceLoader found nothing, a later call
        // tries again.
        if (subModules.isNotEmpty()) {
            return
        }
        val clazz = ModuleLifecycle::class.java
        for (lifecycle in ServiceLoader.load(clazz, clazz.classLoader)) {
            // For example, "a.b.module.crash.Lifecycle" gives "crash".
            val name = lifecycle.javaClass.name.substringBeforeLast('.').substringAfterLast('.')
            subModules.add(SubModule(lifecycle, name))
        }
    }

    /**
     * The one implementation of [clazz], created on first use. It is loaded with the interface's
     * own class loader, since under Robolectric the thread's may differ. Null when none is listed.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(clazz: Class<T>): T? {
        // The cached instance is returned, so later callers get the same object.
        services[clazz]?.let { return it as T }
        // Only the first listed implementation is used. A missing one is not cached, so each call
        // searches again.
        val service = ServiceLoader.load(clazz, clazz.classLoader).firstOrNull() ?: return null
        services[clazz] = service as Any
        return service
    }

    /**
     * Matches on the name string. Only modules added by loadModules can be found.
     */
    @Synchronized
    fun getSubModuleByName(name: SubModuleName): SubModule? = subModules.firstOrNull { it.getModuleName() == name.getName() }

    /**
     * Returns a copy, so callers can iterate while modules are added.
     */
    @Synchronized
    fun getAllSubModules(): List<SubModule> = ArrayList(subModules)
}
