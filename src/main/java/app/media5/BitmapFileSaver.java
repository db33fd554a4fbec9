/*
 * A thin layer over BitmapTools. Loading first samples the file down in powers of two, then scales
 * the result to fit exactly. Saving picks the format from the path's extension.
 */
package app.media5;

import android.content.Context;
import android.graphics.Bitmap;

/** Loads a picture scaled down to a size and saves pictures (PNG for a .png path, JPEG otherwise). */
public final class BitmapFileSaver {
    private BitmapFileSaver() {
    }

    /** The picture sampled down to about the size, then scaled to fit inside it; null when unreadable. */
    public static Bitmap loadScaled(Context context, String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = BitmapTools.loadScaledBitmap(context, path, maxWidth, maxHeight);
        // With a size of zero or below, no sampling or scaling happens, so the full picture is
        // returned.
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        return BitmapTools.scaleDown(bitmap, maxWidth, maxHeight);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // The extension test ignores case, so "A.PNG" is saved as PNG; a null path gives false
        // from saveBitmap.
        return BitmapTools.saveBitmap(bitmap, path, path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".png"));
    }
}
