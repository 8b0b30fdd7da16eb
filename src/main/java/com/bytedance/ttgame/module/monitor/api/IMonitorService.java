package com.bytedance.ttgame.module.monitor.api;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * Launch-time trace: started at attachBaseContext, ended when the main activity is created.
 */
public interface IMonitorService extends IService {
    void startTrace();

    void endTrace(String mode, String activity, int status);
}
