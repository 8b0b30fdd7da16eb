package com.bytedance.ttgame.framework.module.network.ttnet;

/**
 * Keeps the app and environment values that the network layer sends with its requests.
 */
public class TTRetrofitFactory {
    private static String sPackageName;
    private static String sVersionCode;
    private static boolean sIsBoe;
    private static String sBoeHeader;

    public static void init(String packageName, String versionCode, boolean isBoe, String boeHeader) {
        sPackageName = packageName;
        sVersionCode = versionCode;
        sIsBoe = isBoe;
        sBoeHeader = boeHeader;
    }
}
