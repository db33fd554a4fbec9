/*
 * Rebuilds a segment's animation from a stored generator id. It returns a single AnimationEffects
 * built from that id over the segment's start and end.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds a segment's effect from what the segment already carries: the engine effect of its generator id, over
 * the segment's time range.
 */
public class DefaultEffectGenerator implements AnimationEffectManager.EffectGenerator {
    private final int generatorId;

    public DefaultEffectGenerator(int generatorId, int sourceId, int layerIndex, float speed, int repeat,
                                  float amplitude, float intensity, int direction) {
        // Only the generator id is kept; the other constructor values do not affect generate.
        this.generatorId = generatorId;
    }

    @Override
    public List<AnimationEffects> generate(float startSecond, float endSecond, EffectResourceStore store) {
        List<AnimationEffects> effects = new ArrayList<>();
        // Times are truncated to milliseconds, e.g. 0.5 s to 2.25 s gives 500 to 2250.
        effects.add(new AnimationEffects(generatorId, (int) (startSecond * 1000), (int) (endSecond * 1000)));
        return effects;
    }
}
