/*
 * Activity lifecycle listener that calls the rocket API's initOnHomeActivity for the first
 * activity created, and again for each creation of the activity whose canonical class name was set
 * through setMainActivity. For that activity it also calls NativeImpl.a and, when the launch-trace
 * config flag is on, ends the launch trace; every other lifecycle callback is empty.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

/**
 * 注册Activity生命周期回调
 */
public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final String LAUNCH_TRACE_MODE = "gsdk_launch_trace";

    /**
     * Becomes true after the first onActivityCreated, so later non-main activities skip the init
     * call.
     */
    private boolean init;

    private String mMainActivity;

    public String getMainActivity() {
        return mMainActivity;
    }

    public void setMainActivity(String mainActivity) {
        this.mMainActivity = mainActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // If mMainActivity is null, only the very first activity created triggers init; if it is
        // set, each creation of that class triggers init again, for example when that activity is
        // recreated.
        if (!init || (mMainActivity != null && mMainActivity.equals(activity.getClass().getCanonicalName()))) {
            IRocketApi rocketApi = ModuleManager.INSTANCE.getService(IRocketApi.class);
            rocketApi.initOnHomeActivity(activity);
            init = true;
        }

        if (mMainActivity != null && mMainActivity.equals(activity.getClass().getCanonicalName())) {
            // 主Activity启动时初始化原生崩溃监控
            NativeImpl.a(SdkCoreData.getInstance().getAppContext());
            // The config may be null, in which case no trace is ended; the trace is ended under
            // LAUNCH_TRACE_MODE with the main activity's class name.
            if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance().getConfig().openLaunchTrace) {
                ModuleManager.INSTANCE.getService(IMonitorService.class).endTrace(LAUNCH_TRACE_MODE, activity.getClass().getCanonicalName(), 0);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
