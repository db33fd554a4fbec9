// The main track's thumbnail loader, as its callers use it: one instance, released when a screen closes.
package net.pelvovik.utils;

public class ThumbNailDownUtils {
    private static ThumbNailDownUtils sInstance;
    /**
     * Creates the single instance on first use; synchronized so two threads can't each create one.
     */
    public static synchronized net.pelvovik.utils.ThumbNailDownUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ThumbNailDownUtils();
        }
        return sInstance;
    }
    public void recycler() {
        // holds no video, pool or picture (its callers give it none): nothing to release
    }
}
