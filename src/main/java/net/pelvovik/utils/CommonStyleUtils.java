package net.pelvovik.utils;

/**
 * Sticker style helpers: the preview size styles are laid out for.
 */
public class CommonStyleUtils {
    public static int previewHeight;
    public static int previewWidth;
    public static void checkStyle(java.io.File p0, net.pelvovik.model.StyleInfo p1) {
    }
    public static java.lang.Object getConfig(java.io.File p0, net.pelvovik.model.StyleInfo p1) {
        return null;
    }
    /** Sets the preview size styles are laid out for. */
    public static void init(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }
    /** Sticker style kinds. */
    public static final class STYPE {
        public static final int normal = 0;
        public static final int special = 1;
    }
}
