/*
 * Rebuilds what the timeline draws for one dewatermark object whenever it has to fit a canvas
 * size. The previous binding is released and cleared first, and then the parent size is set. A
 * watermark type is bound to the object's own effect. Other types go through the caption lite
 * object, built once with apply(false) if it is absent, and become an ImageObject plus a
 * BlendVisualM that share the lite's path, size and time range.
 */
package pip;

import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.internal.DewatermarkBinding;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;

/**
 * Fits a dewatermark object to the canvas and binds what the timeline draws for it: a watermark
 * eraser becomes an AnimationEffects; a mosaic or blur becomes a blend layer of its picture
 * (a DewatermarkBinding), placed at its rect and time range.
 */
public final class DewatermarkHelper {
    private static final String TAG = "DewatermarkHelper";

    private DewatermarkHelper() {
    }

    public static void fitDewatermark(DewatermarkObject dewatermark, BaseVirtual.Size canvasSize) {
        // A missing object or a canvas that is not positive in both sides leaves the existing
        // binding untouched.
        if (dewatermark == null || canvasSize == null || canvasSize.width <= 0 || canvasSize.height <= 0) {
            return;
        }
        Object old = dewatermark.getBindObject();
        // Only a DewatermarkBinding is released; any other bound object is just unbound by the
        // next line.
        if (old instanceof DewatermarkBinding) {
            ((DewatermarkBinding) old).release();
        }
        dewatermark.bindInternalObject(null);
        dewatermark.setParentSize(canvasSize.width, canvasSize.height);
        if (dewatermark.getType() == DewatermarkObject.Type.watermark) {
            dewatermark.bindInternalObject(dewatermark.createEffect());
            return;
        }
        CaptionLiteObject lite = dewatermark.getLiteObject();
        if (lite == null) {
            try {
                // A failed build is logged, not thrown. The lite object is then read again, and if
                // it is still null, nothing is bound.
                dewatermark.apply(false);
            } catch (InvalidArgumentException | IllegalArgumentException e) {
                Log.e(TAG, "fitDewatermark: " + e.getMessage());
            }
            lite = dewatermark.getLiteObject();
        }
        if (lite == null || lite.getPath() == null) {
            return;
        }
        // The length is clamped at 0: if end comes out below start, for example 1500 against 2000,
        // the clip length is 0 instead of -500.
        int start = MiscUtils.s2ms(dewatermark.getTimelineStart());
        int end = MiscUtils.s2ms(dewatermark.getTimelineEnd());
        ImageObject picture = new ImageObject(lite.getPath(), Math.max(end - start, 0), lite.getWidth(),
                lite.getHeight());
        picture.setTimeline(start, end);
        BlendVisualM visual = new BlendVisualM(lite.getPath(), Math.max(end - start, 0), lite.getWidth(),
                lite.getHeight());
        RectF show = lite.getShowRectF();
        // The show rect is scaled by the canvas size, so a left of 0.25 on a canvas 1080 wide
        // becomes 270. Without a show rect, no clip rect is set.
        if (show != null) {
            visual.setClipRectsF(null, new RectF(show.left * canvasSize.width, show.top * canvasSize.height,
                    show.right * canvasSize.width, show.bottom * canvasSize.height));
        }
        visual.setTimeline(start, end);
        dewatermark.bindInternalObject(new DewatermarkBinding(visual, picture));
    }
}
