/*
 * Wraps a list of array-valued keys and hands them to animation.Keyframe together with an
 * element-wise straight-line blend. isStatic reports true when the list holds no key, or one key
 * fixed for the whole template.
 */
package keyframe;

import java.util.List;

import animatable.ImageAssetDelegate;

/**
 * An effect's parameter of several numbers keyed over time, such as a colour (red, green, blue,
 * alpha, 0 to 1).
 */
public class FloatArrayKeyframeHolder implements ImageAssetDelegate<float[], float[]> {
    private final List<Keyframe<float[]>> keyframes;

    public FloatArrayKeyframeHolder(List<Keyframe<float[]>> keyframes) {
        this.keyframes = keyframes;
    }

    public List<Keyframe<float[]>> getKeyframes() {
        return keyframes;
    }

    /** The animated value, blending each number in a straight line into a new array. */
    public animation.Keyframe<float[], float[]> getKeyframe() {
        return new animation.Keyframe<>(keyframes, (from, to, fraction) -> {
            // The result has as many entries as the shorter array, so extra entries of the longer
            // one are dropped. For example, blending {0, 0, 0, 1} to {1, 0.5, 0, 1} at fraction
            // 0.5 gives {0.5, 0.25, 0, 1}.
            float[] out = new float[Math.min(from.length, to.length)];
            for (int i = 0; i < out.length; i++) {
                out[i] = from[i] + (to[i] - from[i]) * fraction;
            }
            return out;
        });
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
