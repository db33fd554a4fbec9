/*
 * Decides whether a caption animation's files are usable, taking the flipped flag first and
 * checking the file system only after.
 */
package util;

import android.text.TextUtils;

import java.io.File;

import net.dalrivio.publik.model.AnimInfo;

/** Rules of the caption animations. */
public final class AnimUtils {
    private AnimUtils() {
    }

    /**
     * An animation can be applied once its files are on the device: it was downloaded (flipped,
     * as the loaders mark it) or its resource path names an existing file.
     */
    public static boolean canApply(AnimInfo info) {
        if (info == null) {
            return false;
        }
        if (info.isFlipped()) {
            return true;
        }
        String path = info.getResourcePath();
        // An empty or null path fails before any file check.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
