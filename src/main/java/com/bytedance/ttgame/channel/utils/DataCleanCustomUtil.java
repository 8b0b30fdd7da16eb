/*
 * Deletes caller-given paths on disk by passing each one to FileUtil.deleteDirectory. A null
 * varargs array is ignored.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import java.io.File;

/**
 * 本应用数据清除管理器
 */
public class DataCleanCustomUtil {
    private DataCleanCustomUtil() {}

    /**
     * 清除本应用自定内部路径
     */
    public static void cleanApplicationData(Context context, String... filePath) {
        if (filePath == null) {
            return;
        }
        // Paths are deleted in order. A null element reaches new File(String), which throws
        // NullPointerException.
        for (String path : filePath) {
            cleanCustomCache(path);
        }
    }

    /**
     * 清除自定义缓存
     */
    public static void cleanCustomCache(String filePath) {
        FileUtil.deleteDirectory(new File(filePath));
    }
}
