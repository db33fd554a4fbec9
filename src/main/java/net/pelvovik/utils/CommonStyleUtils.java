// GEN: written from its callers
package net.pelvovik.utils;

public class CommonStyleUtils {
    public static R__f_STYPE STYPE;
    public static int previewHeight;
    public static int previewWidth;
    public static R__checkStyle checkStyle(java.io.File p0, net.pelvovik.model.StyleInfo p1) {
        return null;
    }
    public static R__getConfig getConfig(java.io.File p0, net.pelvovik.model.StyleInfo p1) {
        return null;
    }
    public static void init(int p0, int p1) {
    }
    public static final class R__checkStyle {
    }
    public static final class R__f_STYPE {
    }
    public static final class R__getConfig {
    }
}
