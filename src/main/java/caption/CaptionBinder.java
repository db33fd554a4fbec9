/*
 * Builds the render objects for a caption and binds them into it, choosing by type. An extended
 * caption goes to CaptionSeoFactory with the canvas size and the export and mask flags. A lite
 * caption or a multi-part caption goes through the given CaptionSeoBuilder, which gets the canvas
 * size first. The value returned is the one just bound, so callers can keep it or clean it.
 */
package caption;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.ObjectBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.timeline.CaptionSeoBuilder;
import render.CaptionSeoFactory;

/**
 * Lays a caption out on the canvas and binds the result to it: a lite caption's SEOs, a caption's
 * SEOs per part, an extended caption's CaptionSeo.
 */
public final class CaptionBinder {

    private CaptionBinder() {
    }

    /**
     * @param export   for an extended caption: laid out for export
     * @param withMask for an extended caption: its mask too
     * @return what was bound (a list, a map or a CaptionSeo), or null for another object
     */
    public static Object bind(ObjectBase caption, BaseVirtual.Size canvasSize, CaptionSeoBuilder builder,
                              boolean export, boolean withMask) {
        // Extended captions are handled first and never touch the builder, so the builder may be
        // null for them.
        if (caption instanceof CaptionExtObject) {
            CaptionSeo captionSeo = CaptionSeoFactory.create((CaptionExtObject) caption, canvasSize, export, withMask);
            ((CaptionExtObject) caption).bindInternalObject(captionSeo);
            return captionSeo;
        }
        // A null size leaves the builder on whatever canvas it had. A non-null size is applied
        // even when the object turns out to match no type.
        if (canvasSize != null) {
            builder.setCanvasSize(canvasSize);
        }
        if (caption instanceof CaptionLiteObject) {
            CaptionLiteObject lite = (CaptionLiteObject) caption;
            List<SEO> seos = builder.buildCaptionSeos(lite);
            lite.bindInternalObject(seos);
            return seos;
        }
        if (caption instanceof CaptionObject) {
            CaptionObject captionObject = (CaptionObject) caption;
            HashMap<String, List<SEO>> map = new HashMap<>();
            ArrayList<CaptionLiteObject> parts = captionObject.getList();
            if (parts != null) {
                for (int i = 0; i < parts.size(); i++) {
                    // Parts are keyed by index as strings: three parts give keys "0", "1" and "2".
                    // A null part list still binds an empty map.
                    map.put(String.valueOf(i), builder.buildCaptionSeos(parts.get(i)));
                }
            }
            captionObject.bindInternalObject(map);
            return map;
        }
        return null;
    }
}
