/*
 * Keeps CrashService.mUseGPMDomain in step with settings updates, reading the same key as init
 * with default true; a null settings object or null appSettings leaves the flag unchanged.
 */
package com.bytedance.ttgame.module.crash.impl

import com.bytedance.news.common.settings.api.SettingsData

class DomainSwitchCallback : Function1<SettingsData?, Unit> {
    companion object {
        val instance = DomainSwitchCallback()
    }

    override operator fun invoke(settings: SettingsData?) {
        updateDomainSwitch(settings)
    }

    fun updateDomainSwitch(settings: SettingsData?) {
        if (settings != null && settings.appSettings != null) {
            CrashService.mUseGPMDomain =
                settings.appSettings.optBoolean("monitor_domain_switch", true)
        }
    }
}
