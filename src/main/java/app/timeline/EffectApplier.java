/*
 * Turns a clip's animations, effects and mask into engine effect parameters. Animations are
 * appended to a caller's list, with times relative to the item's length. Effects and the mask go
 * straight onto a visual's filter layers: the mask on MASK_LAYER, and effects on consecutive
 * layers from EFFECT_LAYER.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Copyable;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.SimpleAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an item's animations, a clip's effects and a clip's mask into effect parameters for the
 * engine.
 */
public final class EffectApplier {
    /** Animation kinds, the keys of an item's animations: in, out and loop. */
    public static final int ANIMATION_IN = 0;
    public static final int ANIMATION_OUT = 1;
    public static final int ANIMATION_LOOP = 2;

    private EffectApplier() {
    }

    /**
     * Adds one parameter set per animation the item has, timed inside its durationMs: the in
     * animation from the start, the out animation up to the end, the loop over the whole length
     * (repeating every cycle when one is set). With screen, an animation marked as whole-screen
     * is flagged so.
     */
    public static void applyAnimation(List<VisualM.EffectParams> out, Copyable<?> item, int durationMs, boolean screen) {
        // A zero or negative length adds nothing, since no animation range could fit.
        if (out == null || item == null || durationMs <= 0) {
            return;
        }
        // Visited in the order in, out, loop, so that is the order of the parameter sets in out.
        for (int type = ANIMATION_IN; type <= ANIMATION_LOOP; type++) {
            SimpleAnimation animation = item.getAnimation(type);
            if (animation == null) {
                continue;
            }
            // The animation's length in ms is capped to the item, e.g. a 0.8 s in-animation on a
            // 500 ms item lasts 500 ms; a negative length becomes 0.
            int length = Math.min(durationMs, Math.max(0, Math.round(animation.getDuration() * 1000f)));
            VisualM.EffectParams params = new VisualM.EffectParams();
            params.id = animation.getAnimId();
            if (type == ANIMATION_IN) {
                params.setRange(0, length);
            } else if (type == ANIMATION_OUT) {
                // The out animation ends at the item's end, e.g. 3000 ms with a 800 ms animation
                // gives 2200 to 3000.
                params.setRange(durationMs - length, durationMs);
            } else {
                params.setRange(0, durationMs);
                // The loop always spans the whole item; the cycle is only added when it rounds to
                // at least 1 ms.
                int cycle = Math.round(animation.getCycleDuration() * 1000f);
                if (cycle > 0) {
                    params.put("cycle", cycle);
                }
            }
            if (screen && animation.isScreen()) {
                params.put("screen", 1);
            }
            out.add(params);
        }
    }

    /** The filter layer a clip's mask goes to. */
    public static final int MASK_LAYER = 65549;
    /** The first filter layer of a clip's effects. */
    public static final int EFFECT_LAYER = 65550;

    /**
     * The clip's effects (those with a filter id) onto the visual, one filter layer each from
     * EFFECT_LAYER, each timed by the effect itself; durationMs is the clip's length.
     */
    public static void applyImageEffects(MediaObject media, VisualM visual, int durationMs) {
        if (media == null || visual == null) {
            return;
        }
        List<EffectInfo> effects = media.getEffectInfos();
        if (effects == null) {
            return;
        }
        int layer = EFFECT_LAYER;
        for (EffectInfo effect : effects) {
            // A filter id of -1 marks an effect that has no filter; it uses no layer.
            if (effect == null || effect.getFilterId() == -1) {
                continue;
            }
            VisualM.EffectParams params = effect.build();
            if (params != null) {
                // The layer only advances when parameters are set, so the layers used stay
                // consecutive, e.g. 65550 and 65551 for two effects.
                visual.setFilterParams(layer++, params);
            }
        }
    }

    /**
     * The clip's mask onto the visual: its still shape, or with key frames one parameter set per
     * span between two key frames (times in seconds of the clip, clamped to durationMs).
     */
    public static void applyMaskEffects(MediaObject media, MaskObject mask, float duration, VisualM visual, int durationMs) {
        if (mask == null || visual == null) {
            return;
        }
        List<MaskObject.KeyFrame> frames = mask.getFrameList();
        // With fewer than two key frames there is no span, so the mask's still shape goes on the
        // layer.
        if (frames == null || frames.size() < 2) {
            visual.setFilterParams(MASK_LAYER, mask.build());
            return;
        }
        List<VisualM.EffectParams> spans = new ArrayList<>();
        for (int i = 0; i + 1 < frames.size(); i++) {
            MaskObject.KeyFrame from = frames.get(i);
            MaskObject.KeyFrame to = frames.get(i + 1);
            VisualM.EffectParams params = from.build(to);
            params.id = mask.getMaskId();
            // Key-frame times are rounded to ms and clamped to the clip, e.g. 4.2 s on a 3000 ms
            // clip gives 3000.
            int start = Math.min(durationMs, Math.round(from.getAtTime() * 1000f));
            int end = Math.min(durationMs, Math.round(to.getAtTime() * 1000f));
            // Taking the max keeps end at or after start when a later frame was clamped or out of
            // order.
            params.setRange(start, Math.max(start, end));
            params.layer = MASK_LAYER;
            spans.add(params);
        }
        for (int i = 0; i < spans.size(); i++) {
            // Spans are applied in key-frame order, and only the first passes true.
            visual.applyFilterAt(MASK_LAYER, spans.get(i), i == 0);
        }
    }
}
