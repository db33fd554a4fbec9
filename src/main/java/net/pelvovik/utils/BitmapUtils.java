// GEN: written from its callers
package net.pelvovik.utils;

public class BitmapUtils {
    public static android.graphics.Bitmap ImageSizeCompress(net.pelvovik.activity.ImageClipActivity p0, android.net.Uri p1) {
        return null;
    }
    public static void saveBitmapToFile(android.graphics.Bitmap p0, java.lang.String p1) {
    }
    public static void saveBitmapToFile(android.graphics.Bitmap p0, java.lang.String p1, boolean p2) {
    }
}
