/*
 * Forwards every call to the shared cache.BitmapCache singleton. setCacheDir and setLogDir both
 * set its file folder. clear and release both empty its memory and pending requests while leaving
 * the thumbnail files on disk.
 */
package bitmap;

/** The timeline thumbnail cache, as the single-clip editors set it up and clear it. */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public void setCacheDir(String dir) {
        cache.BitmapCache.getInstance().setCacheDir(dir);
    }

    public void setLogDir(String dir) {
        setCacheDir(dir);
    }

    public void clear() {
        cache.BitmapCache.getInstance().clearCache();
    }

    public void release() {
        cache.BitmapCache.getInstance().clearCache();
    }
}
