// GEN: written from its callers
package net.pelvovik.utils;

public class AlbumThreadPoolUtils {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
