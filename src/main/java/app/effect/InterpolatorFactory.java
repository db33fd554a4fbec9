/*
 * Builds an Android cubic Bézier easing curve from its two control points; the end points stay
 * fixed at (0,0) and (1,1).
 */
package app.effect;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class InterpolatorFactory {
    public static Interpolator createPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
