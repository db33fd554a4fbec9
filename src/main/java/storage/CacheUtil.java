/*
 * One static helper builds a name and asks AppStorage for its place in the cache.
 */
package storage;

import app.timeline.AppStorage;

/** New files in the engine's cache folder. */
public final class CacheUtil {
    private CacheUtil() {
    }

    /** A new file name in the cache: the prefix, a time stamp and the extension. */
    public static String createCachePath(String prefix, String extension) {
        // For prefix clip and extension mp4, the name is clip_ followed by the nanoTime value and
        // then .mp4.
        return AppStorage.getCachePath(prefix + "_" + System.nanoTime() + "." + extension);
    }
}
