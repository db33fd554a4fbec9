// GEN: written from its callers
package net.pelvovik.utils;

public class AlbumThreadPoolUtils {
    private static AlbumThreadPoolUtils sInstance;
    public void execute(java.lang.Object p0) {
    }
    public static synchronized net.pelvovik.utils.AlbumThreadPoolUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumThreadPoolUtils();
        }
        return sInstance;
    }
}
