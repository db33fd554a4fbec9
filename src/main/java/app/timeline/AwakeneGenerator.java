/*
 * Builds one move animation over a segment. Its mask rect grows from a centred two-thirds-size
 * rect to the full unit rect, with decelerating interpolation. AnimationEffectManager calls it
 * through the EffectGenerator interface.
 */
package app.timeline;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

/** The awaken effect: the picture grows from two thirds of its size to full over the segment, slowing down. */
public class AwakeneGenerator implements AnimationEffectManager.EffectGenerator {

    @Override
    public List<AnimationEffects> generate(float startSecond, float endSecond, EffectResourceStore store) {
        // Seconds become milliseconds by truncation, e.g. 1.2345 s gives 1234 ms.
        int startMs = (int) (startSecond * 1000);
        int endMs = (int) (endSecond * 1000);
        AnimationEffects effect = new AnimationEffects(endMs - startMs, VisualM.AnimationType2.MOVE, startMs, endMs);
        effect.setAnimationInterp(VisualM.AnimationType2.MOVE, VisualM.Interpolator2.DECELERATE);
        RectF full = new RectF(0, 0, 1, 1);
        RectF small = new RectF(full);
        // The matrix is shared through AnimationEffectManager, so it is reset to drop any earlier
        // transform.
        AnimationEffectManager.scratchMatrix.reset();
        // Scaling about the centre (0.5, 0.5) maps the unit rect to roughly (0.167, 0.167, 0.833,
        // 0.833).
        AnimationEffectManager.scratchMatrix.setScale(0.666f, 0.666f, 0.5f, 0.5f);
        AnimationEffectManager.scratchMatrix.mapRect(small, full);
        effect.setMaskRects(small, full);
        List<AnimationEffects> effects = new ArrayList<>();
        effects.add(effect);
        return effects;
    }
}
