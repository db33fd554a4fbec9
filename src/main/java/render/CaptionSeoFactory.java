/*
 * Builds the CaptionSeo of one extended caption. A CaptionSeoBuilder sized to the canvas turns
 * each lite part, and the mask when asked for, into visuals; the caption supplies its labels, and
 * the caption is then bound to the result. Every call makes a new builder and a new CaptionSeo.
 */
package render;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionSeo;

import app.timeline.CaptionSeoBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays an extended caption out on a canvas as the engine draws it: its pictures (one SEO list per
 * lite part), its text labels and, when asked, its mask.
 */
public final class CaptionSeoFactory {

    private CaptionSeoFactory() {
    }

    /**
     * @param export   true when laid out for export: the labels are rebuilt from the caption's data
     * @param withMask true to lay the caption's mask out too
     */
    public static CaptionSeo create(CaptionExtObject caption, BaseVirtual.Size canvasSize, boolean export,
            boolean withMask) {
        CaptionSeoBuilder builder = new CaptionSeoBuilder();
        builder.setCanvasSize(canvasSize);
        CaptionSeo seo = new CaptionSeo(caption.getId());
        List<VisualM> pictures = new ArrayList<>();
        List<CaptionLiteObject> parts = caption.getCaptionLiteList();
        if (parts != null) {
            for (CaptionLiteObject part : parts) {
                // Parts are added in list order, so the pictures of the first part come first; a
                // null part list leaves the pictures empty.
                pictures.addAll(builder.buildCaptionSeos(part));
            }
        }
        seo.setCaptionList(pictures);
        List<SEO> labels = new ArrayList<>();
        List<? extends SEO> built = caption.getLabelObjectList(export);
        if (built != null) {
            // The labels are copied into a new list, so the CaptionSeo does not share the
            // caption's label list.
            labels.addAll(built);
        }
        seo.setLabelObjectList(labels);
        if (withMask) {
            CaptionLiteObject mask = caption.getMaskLiteObject(export);
            if (mask != null) {
                // No mask is set when withMask is false or when the caption has no mask object.
                seo.setMaskCaption(new ArrayList<VisualM>(builder.buildCaptionSeos(mask)));
            }
        }
        // Binding comes last, so the caption is linked to a CaptionSeo that is already filled.
        caption.bindInternalObject(seo);
        return seo;
    }
}
