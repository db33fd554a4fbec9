// GEN: written from its callers
package net.pelvovik.utils.net;

public class StickerUtils {
    private static StickerUtils sInstance;
    public java.util.ArrayList<net.pelvovik.model.StyleInfo> getDBStyleInfoList() {
        return null;
    }
    public static synchronized net.pelvovik.utils.net.StickerUtils getInstance() {
        if (sInstance == null) {
            sInstance = new StickerUtils();
        }
        return sInstance;
    }
    public net.pelvovik.model.StyleInfo getStyleInfo(int p0, java.lang.String p1) {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.StyleInfo> getStyleInfoList() {
        return null;
    }
    public net.pelvovik.model.StyleInfo media2Sticker(java.lang.Object p0, com.alvaza.models.MediaObject p1, java.io.File p2) {
        return null;
    }
    public void putStyleInfo(net.pelvovik.model.StyleInfo p0) {
    }
}
