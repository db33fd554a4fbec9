/*
 * Removes an extended caption's mask visuals, caption visuals and label SEOs from a
 * CaptionExtConsumer, in that order, optionally releasing each one right after its removal. It
 * then asks the consumer to refresh once.
 */
package caption;

import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionSeo;

/**
 * Takes an extended caption's visuals (mask, pictures, labels) off where they were drawn.
 */
public final class CaptionCleaner {

    private CaptionCleaner() {
    }

    /**
     * @param release true also releases the visuals (the caption is gone for good)
     */
    public static void clean(CaptionExtConsumer consumer, CaptionSeo seo, boolean release) {
        // When either argument is null, nothing is removed and no refresh happens.
        if (consumer == null || seo == null) {
            return;
        }
        if (seo.getMaskCaption() != null) {
            for (VisualM visual : seo.getMaskCaption()) {
                remove(consumer, visual, release);
            }
        }
        if (seo.getCaptionList() != null) {
            for (VisualM visual : seo.getCaptionList()) {
                remove(consumer, visual, release);
            }
        }
        if (seo.getLabelObjectList() != null) {
            for (SEO label : seo.getLabelObjectList()) {
                remove(consumer, label, release);
            }
        }
        // The refresh runs once after every group, even when all three lists were null.
        consumer.refresh();
    }

    private static void remove(CaptionExtConsumer consumer, VisualM visual, boolean release) {
        consumer.removeVisual(visual);
        if (release) {
            visual.release();
        }
    }
}
