package com.bytedance.ttgame.channel.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {
    private FileUtil() {}

    /**
     * Deletes a file, or a folder with everything in it. A missing path counts as deleted.
     *
     * @return true when nothing is left at the path
     */
    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return file.delete();
    }
}
