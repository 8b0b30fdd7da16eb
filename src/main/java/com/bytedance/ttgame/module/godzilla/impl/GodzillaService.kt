package com.bytedance.ttgame.module.godzilla.impl

import com.bytedance.ttgame.module.godzilla.api.IGodzillaService
import timber.log.Timber

/**
 * Starts once; no crash guards are shipped here, so starting only logs.
 */
class GodzillaService : IGodzillaService {
    @Volatile
    private var started = false

    override fun start() {
        if (started) {
            return
        }
        started = true
        Timber.tag("gsdk_godzilla").i("godzilla started")
    }
}
