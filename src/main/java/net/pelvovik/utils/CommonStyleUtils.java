package net.pelvovik.utils;

/**
 * Sticker style helpers: the preview size styles are laid out for.
 */
public class CommonStyleUtils {
    public static int previewHeight;
    public static int previewWidth;
    /** Checks a downloaded style's folder {@code dir}: gone or empty, the style is no longer downloaded; else its size is read. */
    public static void checkStyle(java.io.File dir, net.pelvovik.model.StyleInfo style) {
        if (style == null) {
            return;
        }
        // dir.list() returns null when the path is not a folder or can't be read, so a missing
        // folder and an empty one both end as "not downloaded".
        String[] names = dir == null ? null : dir.list();
        if (names == null || names.length == 0) {
            style.isdownloaded = false;
            return;
        }
        // A size already known (both sides positive) is kept, so the folder is read at most until
        // a size is found.
        if (style.srcWidth <= 0 || style.srcHeight <= 0) {
            getConfig(new java.io.File(dir, names[0]), style);
        }
    }
    /**
     * Reads what the style's folder (that of its config file {@code configFile}) tells of it: the size of its first picture.
     * (The config's own keys were hidden in the first commit.) Returns the style, or null without a folder.
     */
    public static java.lang.Object getConfig(java.io.File configFile, net.pelvovik.model.StyleInfo style) {
        java.io.File dir = configFile == null ? null : (configFile.isDirectory() ? configFile : configFile.getParentFile());
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (style == null || files == null) {
            return null;
        }
        // listFiles gives no fixed order; sorting by path makes "first picture" the same on every
        // run.
        java.util.Arrays.sort(files);
        for (java.io.File file : files) {
            if (!file.isFile()) {
                continue;
            }
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // Only the header is read: outWidth/outHeight are filled and no pixels are allocated.
            // A file that is not a picture leaves them not positive, and the loop moves on.
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                style.srcWidth = options.outWidth;
                style.srcHeight = options.outHeight;
                break;
            }
        }
        return style;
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
