/*
 * Keeps position keys as points and turns them into an animation.Keyframe that blends each key's
 * point toward its end point in a straight line. The key list is shared, never copied.
 */
package animatable;

import android.graphics.PointF;

import java.util.List;

import keyframe.Keyframe;

/**
 * A layer's position keyed as points along a path (each key may carry the path's in and out
 * tangents).
 */
public class PointKeyframeHolder implements ImageAssetDelegate<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointKeyframeHolder(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    /** The live list of point keys (raw, as the AE tools walk it). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<Keyframe> getKeyframes() {
        // The same list object under a raw type, not a copy.
        return (List) keyframes;
    }

    /** The animated point (as the effects read it), blending x and y in a straight line. */
    public animation.Keyframe<PointF, PointF> getKeyframe() {
        // Each call builds a fresh animated value with its own progress over the shared keys. For
        // example, from (0,0) to (10,20) at fraction 0.5 the lambda gives (5,10).
        return new animation.Keyframe<>(keyframes, (from, to, fraction) ->
                new PointF(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction));
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
