/*
 * Wraps a list of keys whose values are used directly. The list is shared with callers, and the
 * value counts as static when there is nothing to animate.
 */
package animatable;

import java.util.List;

import keyframe.Keyframe;

/**
 * An animated value whose keys hold the value itself (opacity, rotation, scale, anchor).
 */
public class KeyframeHolder<V> implements ImageAssetDelegate<V, V> {
    private final List<Keyframe<V>> keyframes;

    public KeyframeHolder(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    /** The live list: changing a key's frames changes this value. */
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // No keys, or one key that is itself static, counts as static; two or more keys never do.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
