/*
 * Immutable pair of horizontal and vertical scale factors. toString prints a scale of 1.5 by 2 as
 * 1.5x2.0.
 */
package keyframe;

/**
 * A layer's scale as factors (1 is the layer's own size); AE templates write it in percent.
 */
public class ScaleValue {
    private final float scaleX;
    private final float scaleY;

    public ScaleValue(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    @Override
    public String toString() {
        return scaleX + "x" + scaleY;
    }
}
