// GEN: written from its callers
package net.pelvovik.utils;

public class GlideCacheUtil {
    public void clearImageAllCache(android.content.Context p0) {
    }
    public static net.pelvovik.utils.GlideCacheUtil getInstance() {
        return null;
    }
}
