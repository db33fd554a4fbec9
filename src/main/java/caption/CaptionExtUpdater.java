/*
 * Re-lays an extended caption and swaps its visuals inside a consumer. apply first reads where the
 * old binding was anchored, then binds a fresh CaptionSeo. insert places every mask, picture and
 * label visual of the new binding after that anchor. Only then are the old visuals cleaned off the
 * same consumer and the old binding recycled. CaptionRenderer also calls insert directly, with its
 * own fitting flag.
 */
package caption;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionSeo;

import app.timeline.CaptionSeoBuilder;

/**
 * Lays an extended caption out again and puts it back where its old visuals were.
 */
public final class CaptionExtUpdater {

    /**
     * Only static methods, so it is never instantiated.
     */
    private CaptionExtUpdater() {
    }

    public static CaptionSeo apply(CaptionExtConsumer consumer, CaptionExtObject caption, BaseVirtual.Size canvasSize,
                                   CaptionSeoBuilder builder, boolean export) {
        // The new visuals go in next to the old ones before those are taken off, so the caption
        // keeps its place among the layers.
        CaptionSeo old = caption.getBindInternalObject();
        // With no earlier binding, insertAt is null and the new visuals go at the end.
        VisualM insertAt = old != null ? old.getAfterInsertAt() : null;
        CaptionSeo seo = (CaptionSeo) CaptionBinder.bind(caption, canvasSize, builder, export, true);
        insert(consumer, seo, insertAt, true);
        if (old != null) {
            CaptionCleaner.clean(consumer, old, false);
            // The old binding is recycled only after its visuals are off the consumer, since the
            // cleaner still reads its lists.
            old.recycle();
        }
        return seo;
    }

    /** Puts the caption's mask, pictures and labels in, next to insertAt (null: at the end). */
    public static void insert(CaptionExtConsumer consumer, CaptionSeo seo, VisualM insertAt, boolean fitting) {
        // A null consumer or binding makes this a no-op, so a caption bound without a consumer is
        // only laid out and never shown.
        if (consumer == null || seo == null) {
            return;
        }
        // Masks, then pictures, then labels are all placed against the same insertAt.
        // allowTransition is always false, and a null list is skipped.
        if (seo.getMaskCaption() != null) {
            for (VisualM visual : seo.getMaskCaption()) {
                consumer.applyTransition(visual, insertAt, false, fitting);
            }
        }
        if (seo.getCaptionList() != null) {
            for (VisualM visual : seo.getCaptionList()) {
                consumer.applyTransition(visual, insertAt, false, fitting);
            }
        }
        if (seo.getLabelObjectList() != null) {
            for (SEO label : seo.getLabelObjectList()) {
                consumer.applyTransition(label, insertAt, false, fitting);
            }
        }
    }
}
