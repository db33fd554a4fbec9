package net.pelvovik.utils;

/**
 * Sticker style helpers: the preview size styles are laid out for.
 */
public class CommonStyleUtils {
    public static int previewHeight;
    public static int previewWidth;
    /** Checks a downloaded style's folder {@code p0}: gone or empty, the style is no longer downloaded; else its size is read. */
    public static void checkStyle(java.io.File p0, net.pelvovik.model.StyleInfo p1) {
        if (p1 == null) {
            return;
        }
        String[] names = p0 == null ? null : p0.list();
        if (names == null || names.length == 0) {
            p1.isdownloaded = false;
            return;
        }
        if (p1.srcWidth <= 0 || p1.srcHeight <= 0) {
            getConfig(new java.io.File(p0, names[0]), p1);
        }
    }
    /**
     * Reads what the style's folder (that of its config file {@code p0}) tells of it: the size of its first picture.
     * (The config's own keys were hidden in the first commit.) Returns the style, or null without a folder.
     */
    public static java.lang.Object getConfig(java.io.File p0, net.pelvovik.model.StyleInfo p1) {
        java.io.File dir = p0 == null ? null : (p0.isDirectory() ? p0 : p0.getParentFile());
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (p1 == null || files == null) {
            return null;
        }
        java.util.Arrays.sort(files);
        for (java.io.File file : files) {
            if (!file.isFile()) {
                continue;
            }
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                p1.srcWidth = options.outWidth;
                p1.srcHeight = options.outHeight;
                break;
            }
        }
        return p1;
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
