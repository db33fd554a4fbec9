// GEN: written from its callers
package net.pelvovik.utils;

public class AlbumThreadPoolUtils {
    public void execute(java.lang.Object p0) {
    }
    public static net.pelvovik.utils.AlbumThreadPoolUtils getInstance() {
        return null;
    }
}
