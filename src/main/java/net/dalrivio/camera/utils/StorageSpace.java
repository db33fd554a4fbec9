/*
 * Checks free space at a path, with the measurement left to FileUtils.
 */
package net.dalrivio.camera.utils;

import com.alvaza.base.lib.utils.FileUtils;

/**
 * 存储空间
 */

public class StorageSpace {
    /**
     * The comparison is strict: exactly 200 MB is not enough.
     */
    public static boolean hasEnoughSpace(String path) {
        // 超过200M即认为足够
        return getAvailableMB(path) > 200;
    }

    public static long getAvailableMB(String path) {
        return FileUtils.getAvailableMB(path);
    }
}
