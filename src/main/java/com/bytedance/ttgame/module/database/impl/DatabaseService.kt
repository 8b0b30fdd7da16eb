package com.bytedance.ttgame.module.database.impl

import com.bytedance.ttgame.module.database.api.IDatabaseService
import timber.log.Timber

/**
 * No module keeps tables here, so init only logs.
 */
class DatabaseService : IDatabaseService {
    /**
     * Only logs, so calling it again changes nothing.
     */
    override fun init() {
        Timber.tag("gsdk_database").i("database init")
    }
}
