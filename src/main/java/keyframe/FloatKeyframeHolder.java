/*
 * Holds a list of number keys and hands them to animation.Keyframe with a straight-line blend. It
 * counts as static when the list is empty or holds one whole-template key.
 */
package keyframe;

import java.util.List;

import animatable.ImageAssetDelegate;

/**
 * An effect's number parameter keyed over time (a slider, an angle, a percentage).
 */
public class FloatKeyframeHolder implements ImageAssetDelegate<Float, Float> {
    private final List<Keyframe<Float>> keyframes;

    public FloatKeyframeHolder(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    public List<Keyframe<Float>> getKeyframes() {
        return keyframes;
    }

    /** The animated value, blending numbers in a straight line. */
    public animation.Keyframe<Float, Float> getKeyframe() {
        // Blending 10 to 20 at fraction 0.25 gives 10 + 10 × 0.25 = 12.5.
        return new animation.Keyframe<>(keyframes, (from, to, fraction) -> from + (to - from) * fraction);
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
