// GEN: written from its callers
package net.pelvovik.utils;

public class GlideCacheUtil {
    private static GlideCacheUtil sInstance;
    public void clearImageAllCache(android.content.Context p0) {
    }
    public static synchronized net.pelvovik.utils.GlideCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCacheUtil();
        }
        return sInstance;
    }
}
