/*
 * One static helper that resizes a RectF about its centre.
 */
package app.crop;

import android.graphics.RectF;

/** Scales rects. */
public final class RectScaler {
    private RectScaler() {
    }

    /** Scales the rect's width and height about its centre, in place. */
    public static void scale(RectF rect, float scaleX, float scaleY) {
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        float halfWidth = rect.width() * scaleX / 2f;
        float halfHeight = rect.height() * scaleY / 2f;
        // Example: (0,0,100,50) scaled 2 by 1 has centre (50,25) and half-width 100, giving
        // (−50,0,150,50).
        rect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }
}
