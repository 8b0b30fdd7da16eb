package com.bytedance.ttgame.framework.module.network.ttnet;

/**
 * Keeps the app and environment values that init hands the network layer. The network stand-in
 * here makes no real requests, so nothing reads them.
 */
public class TTRetrofitFactory {
    private static String sPackageName;
    private static String sVersionCode;
    private static boolean sIsBoe;
    private static String sBoeHeader;

    /**
     * Each call overwrites all four static values, so the last init wins for the whole process.
     */
    public static void init(String packageName, String versionCode, boolean isBoe, String boeHeader) {
        sPackageName = packageName;
        sVersionCode = versionCode;
        sIsBoe = isBoe;
        sBoeHeader = boeHeader;
    }
}
