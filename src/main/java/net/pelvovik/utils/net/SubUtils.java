// GEN: written from its callers
package net.pelvovik.utils.net;

public class SubUtils {
    private static SubUtils sInstance;
    public static int DEFAULT_ID;
    public net.pelvovik.model.StyleInfo getDefault() {
        return null;
    }
    public static synchronized net.pelvovik.utils.net.SubUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SubUtils();
        }
        return sInstance;
    }
    public net.pelvovik.model.StyleInfo getStyleInfo(java.lang.Object p0) {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.StyleInfo> getStyleInfos() {
        return null;
    }
    public void putStyleInfo(net.pelvovik.model.StyleInfo p0) {
    }
}
