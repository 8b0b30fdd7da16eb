package com.bytedance.ttgame.framework.module.applog;

import com.ss.android.common.applog.TeaAgent;

/**
 * The ids the event library got when it registered the device. Both are null or empty before
 * registration.
 */
public class AppLogContext {
    /**
     * One shared instance. Each getter reads the event library's current value on every call, so
     * results change once registration finishes.
     */
    private static final AppLogContext INSTANCE = new AppLogContext();

    public static AppLogContext getInstance() {
        return INSTANCE;
    }

    public String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    public String getInstallId() {
        return TeaAgent.getInstallId();
    }
}
