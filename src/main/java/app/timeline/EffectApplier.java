package app.timeline;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Copyable;
import com.alvaza.models.internal.SimpleAnimation;

import java.util.List;

/** Turns an item's in, out and loop animations into effect parameters for the engine. */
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
        if (out == null || item == null || durationMs <= 0) {
            return;
        }
        for (int type = ANIMATION_IN; type <= ANIMATION_LOOP; type++) {
            SimpleAnimation animation = item.getAnimation(type);
            if (animation == null) {
                continue;
            }
            int length = Math.min(durationMs, Math.max(0, Math.round(animation.getDuration() * 1000f)));
            VisualM.EffectParams params = new VisualM.EffectParams();
            params.id = animation.getAnimId();
            if (type == ANIMATION_IN) {
                params.setRange(0, length);
            } else if (type == ANIMATION_OUT) {
                params.setRange(durationMs - length, durationMs);
            } else {
                params.setRange(0, durationMs);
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
}
