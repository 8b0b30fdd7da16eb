package com.bytedance.ttgame.core;

/**
 * The game's SDK config, read from its gsdk_config.json (see g.main.GameConfigReader). Init may
 * switch BOE and sandbox on from the debug switches.
 */
public class SdkConfig {
    public String appId;
    public String appName;
    public String packageName;
    public String channel;
    public String mainActivityName;
    /** Whether the launch time is traced from attachBaseContext to the main activity. */
    public boolean openLaunchTrace;
    public boolean mIsDebug;
    /**
     * Init may turn BOE and sandbox on from the debug switches, so these need not match the json.
     */
    public boolean mIsBoe;
    public boolean mIsSandBox;
    public boolean mUsePacketChannel;
    public String mChannelOp;

    public String getChannelOp() {
        return mChannelOp;
    }
}
