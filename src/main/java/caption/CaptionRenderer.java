/*
 * Lays captions out with a shared CaptionSeoBuilder and moves their visuals in and out of the
 * preview or a scene consumer. Lite and caption objects go to a PlaybackSession. Their SEOs are
 * kept as the caption's binding, a list for a lite caption or a map keyed by part index for a
 * caption object. Extended captions go through a CaptionExtConsumer, bound as one CaptionSeo. The
 * selection list mirrors what is on screen: it gains the SEOs, or the CaptionSeo, when a caption
 * is drawn and loses them when it is removed. Drawing binds and adds; removing reads the binding,
 * takes each visual off and clears it.
 */
package caption;

import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.timeline.CaptionSeoBuilder;
import app.video.editor.PlaybackSession;

/**
 * Draws the timeline's captions into the preview: lays them out with the builder, puts their
 * visuals in (keeping the caption layer list in step), takes them off, and restyles them in place
 * while they are dragged.
 */
public class CaptionRenderer {
    private final CaptionSeoBuilder builder;
    /**
     * Canvas size used when binding extended captions; lite captions use the size set on the
     * builder.
     */
    private BaseVirtual.Size size;

    public CaptionRenderer(CaptionSeoBuilder builder) {
        this.builder = builder;
    }

    public void setSize(BaseVirtual.Size size) {
        this.size = size;
        // A null size clears this field but leaves the builder's earlier canvas size in place.
        if (size != null) {
            builder.setCanvasSize(size);
        }
    }

    /** Takes a lite caption's visuals off the session and out of the caption layer list. */
    public static void drawCaptionLiteBase(PlaybackSession state, CaptionLiteObject caption, List<Object> selection) {
        remove(state, caption, selection);
    }

    /**
     * As drawCaptionLiteBase; the caption's binding is dropped too.
     */
    public static void remove(PlaybackSession state, CaptionLiteObject caption, List<Object> selection) {
        List<SEO> seos = caption.getBindInternalObject();
        // With nothing bound there is nothing to take off, and no refresh is made.
        if (seos == null) {
            return;
        }
        for (SEO seo : seos) {
            if (state != null) {
                state.removeVisual(seo);
            }
            if (selection != null) {
                selection.remove(seo);
            }
        }
        // The binding is cleared so a later remove or restyle finds nothing stale.
        caption.bindInternalObject(null);
        if (state != null) {
            state.refresh();
        }
    }

    /** Lays a lite caption out and puts it in next to target, adding it to the caption layer list. */
    public void drawCaptionLite(PlaybackSession state, CaptionLiteObject caption, List<Object> selection, VisualM target) {
        List<SEO> seos = builder.buildCaptionSeos(caption);
        // The binding is set before insertion, so it is recorded even when state is null and
        // nothing reaches the screen.
        caption.bindInternalObject(seos);
        insert(state, seos, target);
        if (selection != null) {
            selection.addAll(seos);
        }
        if (state != null) {
            state.refresh();
        }
    }

    /** Takes a caption's visuals (all its parts) off the session and out of the caption layer list. */
    public void drawCaption(PlaybackSession state, CaptionObject caption, List<Object> selection) {
        // The map holds one SEO list per part, keyed by the part's index as a string.
        HashMap<String, List<SEO>> map = caption.getBindInternalObject();
        if (map == null) {
            return;
        }
        for (List<SEO> seos : map.values()) {
            if (seos == null) {
                // A part that built no list is skipped.
                continue;
            }
            for (SEO seo : seos) {
                if (state != null) {
                    state.removeVisual(seo);
                }
                if (selection != null) {
                    selection.remove(seo);
                }
            }
        }
        caption.bindInternalObject(null);
        if (state != null) {
            state.refresh();
        }
    }

    /** Lays each part of a caption out and puts it in next to target, adding it to the layer list. */
    public void drawCaptionVisual(PlaybackSession state, CaptionObject caption, List<Object> selection, VisualM target) {
        HashMap<String, List<SEO>> map = new HashMap<>();
        ArrayList<CaptionLiteObject> parts = caption.getList();
        if (parts != null) {
            for (int i = 0; i < parts.size(); i++) {
                List<SEO> seos = builder.buildCaptionSeos(parts.get(i));
                // Keys are "0", "1", … in part order. addCaption looks them up by the same index,
                // so the parts must stay in this order for restyling to match.
                map.put(String.valueOf(i), seos);
                insert(state, seos, target);
                if (selection != null) {
                    selection.addAll(seos);
                }
            }
        }
        // The map is bound only after all parts are inserted, replacing any earlier map without
        // taking its visuals off.
        caption.bindInternalObject(map);
        if (state != null) {
            state.refresh();
        }
    }

    /** Restyles a lite caption's visuals in place (while it is moved), animations included. */
    public void addCaptionLite(CaptionLiteObject caption, boolean select) {
        // The bound SEO list is restyled in place; no visuals are added or removed.
        builder.updateAnimationSeos(caption, caption.getBindInternalObject(), select);
    }

    /** Gives a lite caption's visuals only its current rect, angle and alpha. */
    public void addCaptionLiteQuiet(CaptionLiteObject caption, boolean select) {
        builder.applySeoStyle(caption.getBindInternalObject(), caption.getShowRectF(), caption.getAngle(),
                caption.getAlpha());
    }

    /** Restyles each part of a caption in place. */
    public void addCaption(CaptionObject caption) {
        HashMap<String, List<SEO>> map = caption.getBindInternalObject();
        ArrayList<CaptionLiteObject> parts = caption.getList();
        // Nothing is restyled until drawCaptionVisual has bound the map. A part with no map entry
        // gets a null list from map.get.
        if (map == null || parts == null) {
            return;
        }
        for (int i = 0; i < parts.size(); i++) {
            // select is always false for parts.
            builder.updateAnimationSeos(parts.get(i), map.get(String.valueOf(i)), false);
        }
    }

    /** Gives a lite caption's visuals one rect (in the caption's own units), angle and alpha. */
    public void layoutCaptionLite(CaptionLiteObject caption, RectF area, int angle, float alpha) {
        builder.applySeoStyle(caption.getBindInternalObject(), area, angle, alpha);
    }

    /** Lays an extended caption out again in its place and redraws. */
    public void addCaptionExt(CaptionExtConsumer consumer, CaptionExtObject caption) {
        drawCaptionExtQuiet(consumer, caption);
        if (consumer != null) {
            consumer.refresh();
        }
    }

    /** Lays an extended caption out again in its place, without redrawing. */
    public void drawCaptionExtQuiet(CaptionExtConsumer consumer, CaptionExtObject caption) {
        CaptionSeo old = caption.getBindInternalObject();
        VisualM insertAt = old != null ? old.getAfterInsertAt() : null;
        // Export is false here. Unlike CaptionExtUpdater.apply, the new visuals go in with fitting
        // false, and the old ones are removed one by one rather than through CaptionCleaner.
        CaptionSeo seo = (CaptionSeo) CaptionBinder.bind(caption, size, builder, false, true);
        CaptionExtUpdater.insert(consumer, seo, insertAt, false);
        if (old != null) {
            // The old visuals come off only after the new ones are placed after the old anchor, so
            // the caption keeps its layer position.
            for (VisualM visual : visualsOf(old)) {
                if (consumer != null) {
                    consumer.removeVisual(visual);
                }
            }
            // Recycled even with a null consumer, when no visual was removed.
            old.recycle();
        }
    }

    /** Puts an extended caption's laid-out visuals in next to insertAt and redraws. */
    public void drawCaptionSeo(CaptionExtConsumer consumer, CaptionExtObject caption, CaptionSeo seo, VisualM insertAt) {
        // The seo is taken as already bound; caption is not read here.
        CaptionExtUpdater.insert(consumer, seo, insertAt, true);
        if (consumer != null) {
            consumer.refresh();
        }
    }

    /** Takes an extended caption's visuals off and out of the caption layer list. */
    public void addCaptionExtList(CaptionExtConsumer consumer, CaptionExtObject caption, List<Object> selection) {
        CaptionSeo seo = caption.getBindInternalObject();
        if (seo == null) {
            return;
        }
        // The binding itself stays on the caption; only its visuals leave the consumer.
        CaptionCleaner.clean(consumer, seo, false);
        if (selection != null) {
            selection.remove(seo);
        }
    }

    /**
     * Lays an extended caption out (with its mask) and puts it in next to insertAt, adding it to
     * the caption layer list.
     */
    public void drawCaptionExtVisual(CaptionExtConsumer consumer, CaptionExtObject caption, List<Object> selection,
                                     VisualM insertAt, boolean fitting) {
        CaptionSeo seo = (CaptionSeo) CaptionBinder.bind(caption, size, builder, false, true);
        CaptionExtUpdater.insert(consumer, seo, insertAt, fitting);
        // contains keeps the same CaptionSeo from being listed twice when this is called again.
        if (selection != null && !selection.contains(seo)) {
            selection.add(seo);
        }
        if (consumer != null) {
            consumer.refresh();
        }
    }

    private static void insert(PlaybackSession state, List<SEO> seos, VisualM target) {
        // No session means nothing is inserted, though callers still bind and fill the selection.
        if (state == null) {
            return;
        }
        for (SEO seo : seos) {
            // Each SEO goes after target with fitting true; allowTransition is always false.
            state.applyTransition(seo, target, false, true);
        }
    }

    /**
     * Gathers masks, pictures and labels in the same order insert places them, skipping null
     * lists.
     */
    private static List<VisualM> visualsOf(CaptionSeo seo) {
        List<VisualM> all = new ArrayList<>();
        if (seo.getMaskCaption() != null) {
            all.addAll(seo.getMaskCaption());
        }
        if (seo.getCaptionList() != null) {
            all.addAll(seo.getCaptionList());
        }
        if (seo.getLabelObjectList() != null) {
            all.addAll(seo.getLabelObjectList());
        }
        return all;
    }
}
