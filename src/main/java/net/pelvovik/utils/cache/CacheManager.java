// GEN: written from its callers
package net.pelvovik.utils.cache;

public class CacheManager {
    public java.lang.String getCache(java.lang.String p0) {
        return null;
    }
    public static net.pelvovik.utils.cache.CacheManager getCacheManager() {
        return null;
    }
    public R__getKey getKey(java.lang.String p0) {
        return null;
    }
    public R__putCache putCache(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public static final class R__getKey {
    }
    public static final class R__putCache {
    }
}
