// GEN: written from its callers
package net.pelvovik.utils.net;

public class SubUtils {
    public static int DEFAULT_ID;
    public net.pelvovik.model.StyleInfo getDefault() {
        return null;
    }
    public static net.pelvovik.utils.net.SubUtils getInstance() {
        return null;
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
