package com.bytedance.ttgame.channel.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {
    /**
     * Static helpers only.
     */
    private FileUtil() {}

    /**
     * Deletes a file, or a folder with everything in it; a missing path is left as it is.
     */
    public static void deleteDirectory(File file) {
        // Null for a plain file or a missing path.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first, since File.delete fails on a folder that is not
                // empty. Its result is not checked anywhere.
                deleteDirectory(child);
            }
        }
        file.delete();
    }
}
