package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Core state shared by the SDK: the app context, the game's config and its channel part. It also
 * starts the device registration (the "engine") that init waits for, and sends events.
 */
public class SdkCoreData {
    /**
     * Set from attachBaseContext, before anything else of the SDK runs.
     */
    public static Context appContext;

    private static final SdkCoreData INSTANCE = new SdkCoreData();

    /**
     * Engine callbacks that already had their answer. Weak keys, so finished ones are dropped.
     */
    private final Set<ICallback<SdkEngineCallback>> answered =
            Collections.newSetFromMap(new WeakHashMap<ICallback<SdkEngineCallback>, Boolean>());
    /**
     * Volatile, so a config set on one thread is seen by readers on other threads.
     */
    private volatile SdkConfig config;
    private volatile JSONObject channelConfig;

    public static SdkCoreData getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public void setChannelConfig(JSONObject channelConfig) {
        this.channelConfig = channelConfig;
    }

    /**
     * On when the config asks for debug or the debug switch is on.
     */
    public boolean isDebug() {
        // Copied once, so the null check and the field read see the same config even if setConfig
        // runs between them.
        SdkConfig c = config;
        return (c != null && c.mIsDebug) || DebugFlagManager.isDebugActive();
    }

    /**
     * Keeps the config and starts the device registration; the callback gets the device id or the
     * error.
     */
    public void init(Context context, SdkConfig config, ICallback<SdkEngineCallback> callback) {
        // A context already set from attachBaseContext is kept; this only fills it when it is
        // still null.
        if (appContext == null) {
            // Prefers the application context, so a passed Activity is not held by this static
            // field.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        this.config = config;
        // Every init registers again; answerEngine still lets each callback hear only once.
        registerDevice(config, callback);
    }

    /**
     * Asks the event library to register the device (again) and gives the callback its result
     * when it comes.
     */
    public void registerDevice(SdkConfig config, final ICallback<SdkEngineCallback> callback) {
        // Uses appContext, so attachBaseContext or init must have set it before a direct call.
        TeaAgent.register(appContext, config.appId, config.channel, new TeaAgent.DeviceRegisterListener() {
            @Override
            public void onDeviceRegistered(String deviceId, String installId) {
                answerEngine(callback, new SdkEngineCallback(deviceId, 0, null), true);
            }

            @Override
            public void onDeviceRegisterFailed(int code, String message) {
                answerEngine(callback, new SdkEngineCallback(null, code, message), false);
            }
        });
    }

    /**
     * Gives an engine callback its one answer. Channel hands the same callback to init and to
     * DeviceIdRequest.send and both may answer it; the later answer is dropped, so the handshake
     * sees one result.
     */
    public void answerEngine(ICallback<SdkEngineCallback> callback, SdkEngineCallback result, boolean success) {
        // Only the add is inside the lock, and the callback runs outside it, so a slow callback
        // does not block other answers.
        synchronized (answered) {
            // add returns false for a callback already in the set, that is, one already answered.
            if (!answered.add(callback)) {
                return;
            }
        }
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    public void sendLog(String event, JSONObject params) {
        AppLogNewUtils.onEventV3(event, params);
    }
}
