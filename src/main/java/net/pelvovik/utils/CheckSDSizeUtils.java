/*
 * Walks from a path up to its nearest existing folder and asks StatFs for its available bytes,
 * returning 0 whenever that fails; the boolean check compares the result with 100 MiB.
 */
package net.pelvovik.utils;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * Free space checks before recording or exporting.
 */
public class CheckSDSizeUtils {

    /** Free bytes a recording needs at least. */
    public static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    /** True when the storage of {@code path} has at least {@link #MIN_FREE_BYTES} free. */
    public static boolean getSDIsThanCurrentSize(String path) {
        // A failed lookup returns 0, which always counts as not enough space.
        return getFreeBytes(path) >= MIN_FREE_BYTES;
    }

    /** Free bytes on the storage of {@code path} (its nearest existing folder), or 0. */
    public static long getFreeBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File dir = new File(path);
        // A file not yet created, such as a new recording's output path, is measured on its folder
        // or the nearest ancestor that exists.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return 0;
        }
        try {
            return new StatFs(dir.getAbsolutePath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
