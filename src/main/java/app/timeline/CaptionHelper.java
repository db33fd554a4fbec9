/*
 * Prepares an SEO to draw a lite caption. It is created from the caption's image path and size,
 * then given filter parameters, a play length and an alpha. toCanvasRect turns a fractional rect
 * into canvas pixels for placement. Callers create the SEO first and then apply the other settings
 * to it.
 */
package app.timeline;

import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.FlipType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterConfigKeyFrame;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a lite caption's picture, filters, length, alpha and rect into what its SEO draws with.
 */
public final class CaptionHelper {

    private CaptionHelper() {
    }

    /** The caption's picture as an SEO of its size. */
    public static SEO createSeo(CaptionLiteObject caption) {
        return new SEO(caption.getPath(), caption.getWidth(), caption.getHeight());
    }

    /**
     * Gives the SEO the caption's filters (key-framed ones over durationMs). The flip is not a
     * filter: the engine has no flip member on a picture, so it is left to the caption's picture.
     */
    public static void applyFilters(FlipType flipType, List<VisualFilterConfig> filters, SEO seo,
                                    CaptionLiteObject caption, int durationMs) {
        // Collects every filter's parameter sets, so one key-framed filter may add several
        // entries.
        List<VisualM.EffectParams> params = new ArrayList<>();
        if (filters != null) {
            for (VisualFilterConfig config : filters) {
                List<VisualFilterConfigKeyFrame> frames = config.getKeyFrames();
                if (frames != null && frames.size() > 0) {
                    // The length is passed in seconds, e.g. 2500 ms gives 2.5.
                    params.addAll(KeyFrameUtils.buildKeyFrames(frames, durationMs / 1000f, config));
                } else {
                    // A filter without key frames adds a single, constant parameter set.
                    params.add(config.build());
                }
            }
        }
        // The SEO's filters are replaced, not appended to; with null filters it gets an empty
        // list.
        seo.setFilters(params);
    }

    /** The picture plays (and loops, for a frame-by-frame sticker) over durationMs. */
    public static void applyCaptionDuration(CaptionLiteObject caption, int durationMs, SEO seo) {
        // A zero or negative length leaves the SEO's own length unchanged.
        if (durationMs > 0) {
            seo.setTotalLength(durationMs);
        }
    }

    public static void setAlpha(SEO seo, float alpha) {
        MediaEffectHelper.applyImageAlpha(alpha, false, seo);
    }

    /** A rect given as shares (0 to 1) of the canvas, in canvas pixels; null is the whole canvas. */
    public static RectF toCanvasRect(RectF rect, BaseVirtual.Size canvasSize) {
        if (rect == null) {
            // Without a rect the caption spans the whole canvas.
            return new RectF(0, 0, canvasSize.width, canvasSize.height);
        }
        // Each edge is scaled by the canvas side it belongs to, e.g. left 0.25 on a 1080-wide
        // canvas gives 270.
        return new RectF(rect.left * canvasSize.width, rect.top * canvasSize.height,
                rect.right * canvasSize.width, rect.bottom * canvasSize.height);
    }
}
