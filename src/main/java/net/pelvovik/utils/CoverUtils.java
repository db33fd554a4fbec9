// GEN: written from its callers
package net.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Frames of a project drawn off screen: the caller fills a fresh {@link VirtualVideo}, the frame at the given
 * time is taken as a picture ({@link #getBitmap}) or saved as a PNG file ({@link #getCover}). Runs on a worker
 * thread.
 */
public class CoverUtils {

    /** Long side (px) of the pictures taken. */
    static final int MAX_SIDE = 1280;

    /** Puts the project's content into the video the frame is taken from. */
    public interface OnLoadVideo {
        void onLoad(VirtualVideo video);
    }

    /**
     * The frame at {@code time} ms of the video {@code load} builds, at the aspect {@code asp}, saved as a PNG
     * temp file; its path, or null when no frame could be taken.
     */
    public static java.lang.String getCover(android.content.Context p0, float p1, int p2, OnLoadVideo p3) {
        Bitmap bitmap = getBitmap(p0, p1, Utils.ms2s(p2), p3);
        if (bitmap == null) {
            return null;
        }
        String path = PathUtils.getTempFileNameForSdcard("cover", "png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /** The frame at {@code time} s of the video {@code load} builds, at the aspect {@code asp}; null on failure. */
    public static Bitmap getBitmap(Context context, float asp, float time, OnLoadVideo load) {
        if (context == null || load == null) {
            return null;
        }
        float ratio = asp > 0 ? asp : 1f;
        int width = ratio >= 1 ? MAX_SIDE : Math.max(2, Math.round(MAX_SIDE * ratio));
        int height = ratio >= 1 ? Math.max(2, Math.round(MAX_SIDE / ratio)) : MAX_SIDE;
        VirtualVideo video = new VirtualVideo();
        try {
            load.onLoad(video);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (video.getSnapshot(context, time, bitmap)) {
                return bitmap;
            }
            bitmap.recycle();
            return null;
        } finally {
            video.release();
        }
    }
}
