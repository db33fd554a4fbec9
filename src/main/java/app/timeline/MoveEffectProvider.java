/*
 * Builds one MOVE animation effect whose clip rect alternates between the full unit rect and a
 * copy scaled to 70% about its centre, then settles on the full rect.
 */
package app.timeline;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

public class MoveEffectProvider implements AnimationEffectManager.EffectGenerator {
    /**
     * Public and mutable; whatever value it holds at call time becomes the effect's id.
     */
    public int effectId = 500;

    @Override
    public List<AnimationEffects> generate(float timeSec, float duration, EffectResourceStore resourceStore) {
        List<AnimationEffects> effects = new ArrayList<>();
        // Both times are truncated to int after multiplying by 1000, so 1.25 gives 1250 and 0.0009
        // gives 0.
        AnimationEffects animationEffects = new AnimationEffects(effectId, VisualM.AnimationType2.MOVE, (int) (timeSec * 1000), (int) (duration * 1000));
        RectF start = new RectF(0, 0, 1, 1);
        RectF end = new RectF(start);
        // The matrix is a shared static, so it is reset before scaling, which keeps earlier
        // transforms out of the result.
        AnimationEffectManager.scratchMatrix.reset();
        // Scaling about (0.5, 0.5) maps 0 to 0.5 + (0 − 0.5) × 0.7 = 0.15 and 1 to 0.85, so end
        // becomes (0.15, 0.15, 0.85, 0.85).
        AnimationEffectManager.scratchMatrix.setScale(0.7f, 0.7f, 0.5f, 0.5f);
        AnimationEffectManager.scratchMatrix.mapRect(end, start);

        animationEffects.addClipPoint(start, 0);
        animationEffects.addClipPoint(end, 100);
        // The points at 100 and 200 come in pairs, each with two rects at the same position.
        animationEffects.addClipPoint(start, 100);
        animationEffects.addClipPoint(end, 200);
        animationEffects.addClipPoint(start, 200);

        animationEffects.addClipPoint(start, 500);
        effects.add(animationEffects);
        return effects;
    }
}
