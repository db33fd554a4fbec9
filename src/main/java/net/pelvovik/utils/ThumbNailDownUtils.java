// GEN: written from its callers
package net.pelvovik.utils;

public class ThumbNailDownUtils {
    public static net.pelvovik.utils.ThumbNailDownUtils getInstance() {
        return null;
    }
    public void recycler() {
    }
}
