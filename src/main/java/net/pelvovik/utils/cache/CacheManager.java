// GEN: written from its callers
package net.pelvovik.utils.cache;

public class CacheManager {
    public static R__getCacheManager getCacheManager() {
        return null;
    }
    public static final class R__getCacheManager {
    }
}
