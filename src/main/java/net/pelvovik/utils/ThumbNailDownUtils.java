// GEN: written from its callers
package net.pelvovik.utils;

public class ThumbNailDownUtils {
    private static ThumbNailDownUtils sInstance;
    public static synchronized net.pelvovik.utils.ThumbNailDownUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ThumbNailDownUtils();
        }
        return sInstance;
    }
    public void recycler() {
    }
}
