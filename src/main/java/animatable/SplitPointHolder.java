/*
 * Keeps a position as two independent float animations, one per axis.
 */
package animatable;

import android.graphics.PointF;

/**
 * A layer's position keyed as separate x and y values.
 */
public class SplitPointHolder implements ImageAssetDelegate<PointF, PointF> {
    private final KeyframeHolder<Float> x;
    private final KeyframeHolder<Float> y;

    public SplitPointHolder(KeyframeHolder<Float> x, KeyframeHolder<Float> y) {
        this.x = x;
        this.y = y;
    }

    public KeyframeHolder<Float> getX() {
        return x;
    }

    public KeyframeHolder<Float> getY() {
        return y;
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are, so one moving axis makes the whole point animated.
        return x.isStatic() && y.isStatic();
    }
}
