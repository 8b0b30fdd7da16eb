package com.bytedance.ttgame.module.abtest.impl

import android.content.Context
import com.bytedance.ttgame.module.abtest.api.IABTestService
import timber.log.Timber

/**
 * No experiments are fetched here, so init only logs.
 */
class ABTestService : IABTestService {
    /**
     * init is not declared by IABTestService, so callers need the concrete class.
     */
    fun init(context: Context) {
        Timber.tag("gsdk_abtest").i("abtest init")
    }
}
