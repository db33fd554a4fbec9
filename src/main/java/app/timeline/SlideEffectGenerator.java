/*
 * Builds a repeating slide pattern over a time span. Starting at startSecond, it adds two effects
 * every stepDuration ms, and each pair covers only the first half of its step. One effect uses id
 * 65551 with a display range. The other is a MOVE animation with deceleration that maps the unit
 * rectangle to a copy scaled by 0.666 about its centre, which is worked out with the shared
 * AnimationEffectManager.scratchMatrix.
 */
package app.timeline;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

public class SlideEffectGenerator implements AnimationEffectManager.EffectGenerator {
    /**
     * Must be positive: at 0 the loop below never advances. Example: 0 to 1.2 s with 500 gives
     * steps at 0, 500 and 1000, and the last pair is cut to end at 1200 instead of 1250.
     */
    public int stepDuration = 500;

    @Override
    public List<AnimationEffects> generate(float startSecond, float endSecond, EffectResourceStore store) {
        List<AnimationEffects> results = new ArrayList<>();
        int endMs = (int) (endSecond * 1000);
        int startMs = (int) (startSecond * 1000);
        for (int i = startMs; i < endMs; i += stepDuration) {
            {
                AnimationEffects effect = new AnimationEffects(65551, i, Math.min(endMs, i + stepDuration / 2));
                effect.setDisplayRange(stepDuration / 2, 0);
                results.add(effect);
            }
            {
                AnimationEffects effect = new AnimationEffects(stepDuration / 2, VisualM.AnimationType2.MOVE, i, Math.min(endMs, i + stepDuration / 2));
                effect.setAnimationInterp(VisualM.AnimationType2.MOVE, VisualM.Interpolator2.DECELERATE);

                RectF srcRect = new RectF(0, 0, 1, 1);
                RectF dstRect = new RectF(srcRect);
                // The matrix is shared, so it is reset before use to drop whatever transform the
                // last user left on it.
                AnimationEffectManager.scratchMatrix.reset();
                // Scaling about (0.5, 0.5) maps (0, 0, 1, 1) to about (0.167, 0.167, 0.833,
                // 0.833).
                AnimationEffectManager.scratchMatrix.setScale(0.666f, 0.666f, 0.5f, 0.5f);
                AnimationEffectManager.scratchMatrix.mapRect(dstRect, srcRect);
                effect.setMaskRects(srcRect, dstRect);
                results.add(effect);
            }
        }

        return results;
    }
}
