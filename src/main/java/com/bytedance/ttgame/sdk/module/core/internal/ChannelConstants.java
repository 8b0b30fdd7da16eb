package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * Server hosts of the SDK.
 */
public class ChannelConstants {
    private static final String SERVER_URL = "https://api.example/";
    private static final String SANDBOX_SERVER_URL = "https://api-sandbox.example/";

    /**
     * Public and mutable: it holds the production host until setApiHosts runs, then follows the
     * sandbox switch.
     */
    public static String GSDK_SERVER_URL = SERVER_URL;

    /**
     * Picks the server by the config's sandbox switch.
     */
    public static void setApiHosts(SdkConfig config) {
        GSDK_SERVER_URL = config.mIsSandBox ? SANDBOX_SERVER_URL : SERVER_URL;
    }
}
