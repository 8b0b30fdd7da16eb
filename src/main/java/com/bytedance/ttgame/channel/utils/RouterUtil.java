/*
 * Matches a route against "snssdk" or "snssdkrn" plus the configured appId. A null route gives
 * false.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

/**
 * 路由工具类
 */
public class RouterUtil {

    public static boolean isRouteMatch(String route) {
        String s1 = "snssdk" + SdkCoreData.getInstance().getConfig().appId;
        String s2 = "snssdkrn" + SdkCoreData.getInstance().getConfig().appId;

        if (s1.equals(route) || s2.equals(route)) {
            return true;
        } else { //请求路由不匹配
            return false;
        }
    }
}
