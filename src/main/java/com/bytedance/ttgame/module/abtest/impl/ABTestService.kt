package com.bytedance.ttgame.module.abtest.impl

import android.content.Context
import com.bytedance.ttgame.module.abtest.api.IABTestService
import timber.log.Timber

/**
 * Keeps the app context; no experiments are fetched here.
 */
class ABTestService : IABTestService {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
        Timber.tag("gsdk_abtest").i("abtest init")
    }
}
