/*
 * Holds the five animated parts of a layer's transform as given at construction. It only stores
 * them and hands them back; the fields are final and nulls are not checked.
 */
package animatable;

import android.graphics.PointF;

import keyframe.ScaleValue;

/**
 * The animated transform of an AE template layer: the anchor point it is placed by, its position,
 * scale, rotation (degrees) and opacity (0 to 100).
 */
public class LayerTransform {
    private final KeyframeHolder<PointF> anchor;
    /**
     * Typed as the interface so it can hold either a PointKeyframeHolder or a SplitPointHolder; a
     * reader needs the concrete type to get at the keys.
     */
    private final ImageAssetDelegate<PointF, PointF> path;
    private final KeyframeHolder<ScaleValue> scale;
    private final KeyframeHolder<Float> rotation;
    private final KeyframeHolder<Integer> opacity;

    public LayerTransform(KeyframeHolder<PointF> anchor, ImageAssetDelegate<PointF, PointF> path,
                          KeyframeHolder<ScaleValue> scale, KeyframeHolder<Float> rotation,
                          KeyframeHolder<Integer> opacity) {
        this.anchor = anchor;
        this.path = path;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
    }

    /** The anchor point's keys: the point of the layer that its position places. */
    public KeyframeHolder<PointF> getPosition() {
        return anchor;
    }

    /** The position: keyed points along a path ({@link PointKeyframeHolder}) or split x and y. */
    public ImageAssetDelegate<PointF, PointF> getPath() {
        return path;
    }

    public KeyframeHolder<ScaleValue> getScale() {
        return scale;
    }

    public KeyframeHolder<Float> getRotation() {
        return rotation;
    }

    public KeyframeHolder<Integer> getOpacity() {
        return opacity;
    }
}
