/*
 * getWatermark wraps the picture in an engine MediaObject that spans 0 to duration and gives it
 * the opacity. It places the picture with getShowRect, which works in fractions of the preview, so
 * the placement holds for any preview size in pixels. The same alpha is set on both the media
 * object and the CollageInfo that carries it. The engine's InvalidArgumentException is passed on
 * to the caller.
 */
package net.pelvovik.manager;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import android.graphics.RectF;

import net.pelvovik.model.CollageInfo;

/**
 * Makes the project's watermark: the picture laid over the whole video in the bottom-right corner.
 */
public class WatermarkManager {

    /** Width of the watermark as a share of the preview's width. */
    public static final float WIDTH = 0.2f;
    /** Space to the preview's edges, as a share of its width. */
    public static final float MARGIN = 0.03f;

    private static WatermarkManager sInstance;

    public static synchronized WatermarkManager getInstance() {
        if (sInstance == null) {
            sInstance = new WatermarkManager();
        }
        return sInstance;
    }

    /**
     * The watermark of the picture at {@code path} for a preview of aspect {@code previewAsp}, shown for
     * {@code duration} seconds with opacity {@code alpha}.
     */
    public CollageInfo getWatermark(String path, float previewAsp, float duration, float alpha)
            throws InvalidArgumentException {
        MediaObject media = new MediaObject(path);
        media.setTimelineRange(0, duration);
        media.setAlpha(alpha);
        media.setShowRectF(getShowRect(media.getWidth(), media.getHeight(), previewAsp));
        CollageInfo info = new CollageInfo();
        info.setMediaObject(media);
        info.setAlpha(alpha);
        return info;
    }

    /** Where a {@code width} x {@code height} picture goes (fractions of a preview of aspect {@code previewAsp}). */
    public static RectF getShowRect(int width, int height, float previewAsp) {
        float w = WIDTH;
        // The height follows the picture's shape, converted into a share of the preview: a 400 x
        // 200 picture in a preview of aspect 1.5 gives h = 0.2 * 1.5 * 200 / 400 = 0.15. When the
        // size or the aspect is zero or negative, h falls back to 0.2.
        float h = width > 0 && height > 0 && previewAsp > 0 ? w * previewAsp * height / width : w;
        float right = 1 - MARGIN;
        // With the aspect taken as width over height, this turns the width-based margin into a
        // share of the height, so the bottom gap matches the side gap; aspect 1.5 gives bottom = 1
        // - 0.045 = 0.955.
        float bottom = 1 - MARGIN * (previewAsp > 0 ? previewAsp : 1);
        // When the picture is taller than the space above the bottom margin, the top is clamped at
        // 0, which shortens the picture instead of moving it.
        return new RectF(right - w, Math.max(0, bottom - h), right, bottom);
    }
}
