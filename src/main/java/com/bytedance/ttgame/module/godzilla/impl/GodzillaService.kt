package com.bytedance.ttgame.module.godzilla.impl

import com.bytedance.ttgame.module.godzilla.api.IGodzillaService
import timber.log.Timber

/**
 * No crash guards are shipped here, so starting only logs.
 */
class GodzillaService : IGodzillaService {
    /**
     * Only logs, so repeated starts change nothing.
     */
    override fun start() {
        Timber.tag("gsdk_godzilla").i("godzilla started")
    }
}
