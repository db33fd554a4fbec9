/*
 * Flattens a timeline's caption objects into one list of laid-out items in their original order.
 * Lite captions and the parts of caption objects each add all their SEOs, and an extended caption
 * adds its single CaptionSeo. Any other ObjectBase is skipped.
 */
package caption;

import com.alvaza.BaseVirtual;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.ObjectBase;

import app.timeline.CaptionSeoBuilder;
import render.CaptionSeoFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption layer of a timeline laid out on its canvas, in the order the captions were added:
 * each lite caption as its SEOs, each caption object as the SEOs of its parts, each extended
 * caption as its CaptionSeo.
 */
public final class CaptionListBuilder {

    private CaptionListBuilder() {
    }

    /**
     * @param withMasked false leaves out lite captions applied by a mask
     */
    public static List<Object> buildList(List<ObjectBase> captions, BaseVirtual.Size canvasSize,
            CaptionSeoBuilder builder, boolean withMasked) {
        List<Object> result = new ArrayList<>();
        // The canvas size is set before the loop so every SEO the builder makes below is laid out
        // on this canvas.
        builder.setCanvasSize(canvasSize);
        for (ObjectBase item : captions) {
            if (item instanceof CaptionLiteObject) {
                CaptionLiteObject lite = (CaptionLiteObject) item;
                // Example: with withMasked false, a masked lite caption adds nothing, a caption
                // object with two parts adds both parts' SEOs, and an extended caption adds one
                // CaptionSeo.
                if (withMasked || !lite.isAppliedByMask()) {
                    result.addAll(builder.buildCaptionSeos(lite));
                }
            } else if (item instanceof CaptionObject) {
                // Parts of a caption object are always added, whatever withMasked says.
                for (CaptionLiteObject part : ((CaptionObject) item).getList()) {
                    result.addAll(builder.buildCaptionSeos(part));
                }
            } else if (item instanceof CaptionExtObject) {
                // For extended captions, withMasked is passed on to the factory instead of being
                // checked here.
                result.add(CaptionSeoFactory.create((CaptionExtObject) item, canvasSize, false, withMasked));
            }
        }
        return result;
    }
}
