/*
 * Makes and removes a reverse matte for a clip. reverse grabs the clip's first frame at its trim
 * start and passes it to AnalyzerManager for a person mask. On the main thread it then inverts the
 * mask's alpha, saves the result as a PNG, records the path and segment mode 2 on the clip's
 * VideoOb, and redraws the preview at the current position. A call while mode 2 is set just
 * returns the clip to mode 0. restoreSegmentReverse checks on reload that the saved PNG is still
 * there and turns blending back on if it is.
 */
package net.pelvovik.utils.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.models.MediaObject;

import java.io.File;

import net.pelvovik.handler.analyzer.SegmentResultListener;
import net.pelvovik.listener.ILoading;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

/**
 * Reverse matting: keeps the background and removes the person. The person's mask is found once, on the clip's
 * first frame, turned inside out and kept as a picture that the preview draws with ({@link VideoOb#getSegment()}
 * 2); applying it again takes it off.
 */
public class SegmentReverseHelper {

    /** Told whether the reverse mask was made. */
    public interface SegmentNotify {
        void onSegment(boolean success);
    }

    /** Told whether a restored clip's reverse mask is still on the device. */
    public interface Status {
        void isExist(boolean isExist);
    }

    /**
     * The mask result may arrive on another thread, so everything after it is posted here; the
     * loading UI, clip state and listener are then touched only on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Turns reverse matting on (making the mask) or off for {@code media}. */
    public static void reverse(MediaObject media, VideoHandlerListener listener, ILoading loading, SegmentNotify notify) {
        VideoOb ob = VideoObHelper.initVideoOb(media);
        // Turning the matte off only resets the mode; the saved path and blending stay as they
        // were, and the callback reports false.
        if (ob.getSegment() == 2) {
            ob.setSegment(0);
            notify.onSegment(false);
            return;
        }
        Bitmap frame = firstFrame(media);
        // With no frame, the loading indicator is never shown, so there is nothing to hide.
        if (frame == null) {
            notify.onSegment(false);
            return;
        }
        if (loading != null) {
            loading.showLoading(null);
        }
        AnalyzerManager.getInstance().extraBitmap(frame, mask -> MAIN.post(() -> {
            if (loading != null) {
                loading.hideLoading();
            }
            String path = mask != null ? saveInverted(mask, media.getMediaPath()) : null;
            if (path == null) {
                notify.onSegment(false);
                return;
            }
            ob.setSegmentReversePath(path);
            ob.setSegment(2);
            // Turned on together with mode 2; restoreSegmentReverse turns it on again on reload
            // when the file is still there.
            media.setBlendEnabled(true);
            if (listener != null) {
                // Seeking to the current position makes the preview redraw at the same place with
                // the new state.
                listener.onSeekTo(listener.getCurrentPosition(), false);
            }
            notify.onSegment(true);
        }));
    }

    /** Tells whether the clip's reverse mask file is still there. */
    public static void restoreSegmentReverse(MediaObject media, Status status) {
        VideoOb ob = VideoObHelper.initVideoOb(media);
        String path = ob.getSegmentReversePath();
        // A null or empty path, or a path whose file is gone, counts as missing; blending is then
        // left untouched.
        boolean exists = !TextUtils.isEmpty(path) && new File(path).isFile();
        if (exists) {
            media.setBlendEnabled(true);
        }
        status.isExist(exists);
    }

    private static Bitmap firstFrame(MediaObject media) {
        String path = media.getMediaPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Pictures are decoded whole; only videos go through the retriever.
        if (Utils.isImage(media)) {
            return BitmapFactory.decodeFile(path);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Trim start is multiplied into microseconds for the retriever, so 1.5 gives 1500000.
            // CLOSEST_SYNC takes the nearest sync frame, which can lie a little off that time.
            return retriever.getFrameAtTime(Math.round(media.getTrimStart() * 1_000_000L),
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    /** The mask turned inside out (the person clear, the rest kept), saved as a PNG; its path, or null. */
    static String saveInverted(Bitmap mask, String source) {
        int w = mask.getWidth();
        int h = mask.getHeight();
        int[] pixels = new int[w * h];
        mask.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Every pixel becomes white with the opposite alpha, and its colour is dropped: a mask
            // pixel of alpha 255 becomes 0, and alpha 0 becomes 255.
            int alpha = 255 - Color.alpha(pixels[i]);
            pixels[i] = Color.argb(alpha, 255, 255, 255);
        }
        Bitmap inverted = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        String dir = PathUtils.getRdTempPath();
        // The name comes from the source path's hash, so the same clip writes to the same file
        // each time. String.valueOf turns a null path into text instead of throwing.
        String name = "segment_reverse_" + Math.abs(String.valueOf(source).hashCode()) + ".png";
        // Without a temp folder, the bare name is used as the path.
        String path = TextUtils.isEmpty(dir) ? name : new File(dir, name).getAbsolutePath();
        return com.alvaza.base.lib.utils.BitmapUtils.saveBitmapToFile(inverted, path, true) ? path : null;
    }
}
