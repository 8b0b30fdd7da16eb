package com.bytedance.ttgame.module.godzilla.api;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * Crash-guard module, started by init on a background thread.
 */
public interface IGodzillaService extends IService {
    /**
     * Runs on a background thread, so an implementation must not touch views.
     */
    void start();
}
