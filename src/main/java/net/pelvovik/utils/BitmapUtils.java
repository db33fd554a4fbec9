/*
 * Each static method forwards its arguments unchanged to the same-named engine method and returns
 * its result, so behavior on null input, failure and image format comes entirely from that class.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The editor's name for the engine's {@link com.alvaza.base.lib.utils.BitmapUtils}; it only passes the calls on.
 */
public final class BitmapUtils {

    /**
     * Private so the class is never instantiated.
     */
    private BitmapUtils() {
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        return com.alvaza.base.lib.utils.BitmapUtils.saveBitmapToFile(bitmap, path);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path, boolean png) {
        return com.alvaza.base.lib.utils.BitmapUtils.saveBitmapToFile(bitmap, path, png);
    }

    public static Bitmap ImageSizeCompress(Context context, Uri uri) {
        return com.alvaza.base.lib.utils.BitmapUtils.ImageSizeCompress(context, uri);
    }
}
