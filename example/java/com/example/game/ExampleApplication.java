/*
 * Starts the SDK the way a game's Application does. attachBaseContext looks up the IRocketApi
 * service and runs its early setup, then onCreate starts init. initResult stays null until one of
 * init's callbacks records the answer.
 */
package com.example.game;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.channel.Channel;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

/**
 * The example game's Application: it starts the SDK the way a game does.
 */
public class ExampleApplication extends Application {
    public Channel sdk;
    /** "success <device id>" or "failed <code> <message>", once init has answered. */
    public volatile String initResult;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The cast to Channel is needed to reach initAfterAttachBaseContext and init, which
        // IRocketApi does not declare. getService returns null when no implementation is listed.
        sdk = (Channel) ModuleManager.INSTANCE.getService(IRocketApi.class);
        sdk.initAfterAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdk.init(this, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                initResult = "success " + result.did;
            }

            @Override
            public void onFailed(int code, String message) {
                initResult = "failed " + code + " " + message;
            }
        });
    }
}
