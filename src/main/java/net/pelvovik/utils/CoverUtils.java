/*
 * Draws one frame of a project off screen into a bitmap. getBitmap sizes the bitmap so its longer
 * side is COVER_SIZE, lets the caller fill a fresh VirtualVideo through OnDataListener, asks the
 * engine for a snapshot at the given time, and releases the player on every path. getCover
 * converts ms to seconds, calls getBitmap and writes the result as a temporary PNG file.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;

/**
 * One frame of a project drawn off screen: the caller fills a new player ({@link OnDataListener}), the engine draws the
 * frame at the given time into a picture of the given aspect ratio. Call off the main thread.
 */
public class CoverUtils {

    /** Longer side of the pictures taken (pixels). */
    public static final int COVER_SIZE = 720;

    /** Puts the project's media and items into the player the frame is taken from. */
    public interface OnDataListener {
        void addData(VirtualVideo virtual);
    }

    /** The frame at {@code time} (seconds) in a picture of aspect {@code asp}; null when the engine drew nothing. */
    public static Bitmap getBitmap(Context context, float asp, float time, OnDataListener listener) {
        // The negated test also catches NaN, which "asp <= 0" would let through; both fall back to
        // a square.
        if (!(asp > 0)) {
            asp = 1f;
        }
        // Example: asp 0.5625 (9:16) gives width round(720 × 0.5625) = 405 and height 720; asp 2
        // gives 720 × 360. The floor of 2 keeps very thin ratios from asking for a zero-sized
        // bitmap.
        int width = asp >= 1f ? COVER_SIZE : Math.max(2, Math.round(COVER_SIZE * asp));
        int height = asp >= 1f ? Math.max(2, Math.round(COVER_SIZE / asp)) : COVER_SIZE;
        VirtualVideo virtual = new VirtualVideo();
        try {
            if (listener != null) {
                listener.addData(virtual);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (virtual.getSnapshot(context, Math.max(0f, time), bitmap)) {
                return bitmap;
            }
            // The caller gets null and has no way to free this bitmap, so it is recycled here.
            bitmap.recycle();
            return null;
        } finally {
            // Runs even when addData or createBitmap throws, so the player is never left open.
            virtual.release();
        }
    }

    /** The frame at {@code timeMs} saved as a PNG file; its path, or null when the engine drew nothing. */
    public static String getCover(Context context, float asp, int timeMs, OnDataListener listener) {
        Bitmap bitmap = getBitmap(context, asp, Utils.ms2s(timeMs), listener);
        if (bitmap == null) {
            return null;
        }
        String path = PathUtils.getTempFileNameForSdcard("cover", "png");
        boolean saved = BitmapUtils.saveBitmapToFile(bitmap, true, 100, path);
        // Recycled whether or not the save worked; only the path leaves this method.
        bitmap.recycle();
        return saved ? path : null;
    }
}
