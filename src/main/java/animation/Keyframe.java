/*
 * Pairs a shared key list with an evaluator and a progress set by the caller. getValue reads the
 * progress on every call and caches nothing, so setProgress must come before each read.
 */
package animation;

import java.util.List;

/**
 * An animated value of an effect: its keys (keyframe.Keyframe) give the value at the position set
 * by setProgress, on the keys' own frame scale. Before the first key the value is the first key's
 * value, after the last key its end value, and inside a key the evaluator blends its value into
 * its end value.
 */
public class Keyframe<K, A> {

    /** Blends two key values: fraction 0 gives from, 1 gives to. */
    public interface Evaluator<K, A> {
        A evaluate(K from, K to, float fraction);
    }

    private final List<keyframe.Keyframe<K>> keys;
    private final Evaluator<K, A> evaluator;
    /**
     * In the keys' frame units, not 0..1; starts at 0.
     */
    private float progress;

    public Keyframe(List<keyframe.Keyframe<K>> keys, Evaluator<K, A> evaluator) {
        this.keys = keys;
        this.evaluator = evaluator;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    /** The value at the current position, or null without keys. */
    public A getValue() {
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        keyframe.Keyframe<K> first = keys.get(0);
        // Before the first key, the first value is held, passed as both ends with fraction 0.
        if (progress < first.startFrame) {
            return evaluator.evaluate(first.value, first.value, 0f);
        }
        for (keyframe.Keyframe<K> key : keys) {
            // Start is inclusive and end exclusive, so a progress equal to a key's endFrame goes
            // to the next key or past the end. A key with equal start and end frames never matches
            // here, which also keeps the division below from dividing by zero.
            if (progress >= key.startFrame && progress < key.endFrame) {
                if (key.endValue == null || key.isStatic()) {
                    return evaluator.evaluate(key.value, key.value, 0f);
                }
                // For a key from frame 10 to 20, progress 15 gives (15 - 10) / (20 - 10) = 0.5.
                float fraction = (progress - key.startFrame) / (key.endFrame - key.startFrame);
                return evaluator.evaluate(key.value, key.endValue, fraction);
            }
        }
        keyframe.Keyframe<K> last = keys.get(keys.size() - 1);
        // A last key without an end value holds its own value after it.
        K end = last.endValue != null ? last.endValue : last.value;
        return evaluator.evaluate(end, end, 0f);
    }
}
