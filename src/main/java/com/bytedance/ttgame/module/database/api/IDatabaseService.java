package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * The SDK's local database, opened from attachBaseContext.
 */
public interface IDatabaseService extends IService {
    /**
     * Runs from attachBaseContext, before the Application's onCreate.
     */
    void init();
}
