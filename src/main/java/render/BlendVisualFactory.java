/*
 * Turns a list of captions into mask blend visuals, one for each caption that has a picture path
 * and a positive span. Each visual covers the caption's timeline range, and when the caption has a
 * show rect the visual is clipped to that rect scaled to canvas pixels.
 */
package render;

import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The blend layers of captions applied as a mask: each caption's picture masks the timeline's
 * picture (mix mode 4) over the caption's rect and time range.
 */
public final class BlendVisualFactory {
    /** Blend mode of a picture used as a mask over the main picture. */
    private static final int MIX_MODE_MASK = 4;

    private BlendVisualFactory() {
    }

    /** One blend visual per caption that has a picture and a non-empty time range. */
    public static List<BlendVisualM> create(List<CaptionLiteObject> captions, BaseVirtual.Size canvasSize) {
        List<BlendVisualM> result = new ArrayList<>();
        if (captions == null) {
            // A null list gives an empty list, never null.
            return result;
        }
        for (CaptionLiteObject caption : captions) {
            int start = MiscUtils.s2ms(caption.getTimelineStart());
            int end = MiscUtils.s2ms(caption.getTimelineEnd());
            // A caption whose end is not after its start would have no duration, so it is left
            // out.
            if (caption.getPath() == null || end <= start) {
                continue;
            }
            BlendVisualM visual = new BlendVisualM(null, end - start, caption.getWidth(), caption.getHeight(),
                    MIX_MODE_MASK, caption.getPath());
            RectF show = caption.getShowRectF();
            if (show != null && !show.isEmpty()) {
                // The show rect is in fractions of the canvas: (0.1, 0.2, 0.5, 0.6) on a 1000 x
                // 500 canvas gives (100, 100, 500, 300).
                visual.setClipRectsF(null, new RectF(show.left * canvasSize.width, show.top * canvasSize.height,
                        show.right * canvasSize.width, show.bottom * canvasSize.height));
            }
            visual.setTimeline(start, end);
            result.add(visual);
        }
        return result;
    }
}
