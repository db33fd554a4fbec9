/*
 * Static helpers that bound an integer to a range and turn a point in 0..1 normalized coordinates
 * by a multiple of 90 degrees.
 */
package com.alvaza.recorder;

import android.graphics.PointF;
import android.util.SparseIntArray;

/* package */class OrientationUtil {
    private static final SparseIntArray rotationMap = new SparseIntArray();

    static {
        rotationMap.append(0, 90);
        rotationMap.append(1, 0);
        rotationMap.append(2, 270);
        rotationMap.append(3, 180);
    }

    /**
     * A value above max returns max before min is checked; a value below min returns min; anything
     * else passes through unchanged.
     */
    public static int clamp(int rotation, int min, int max) {
        if (rotation > max) {
            return max;
        } else if (rotation < min) {
            return min;
        } else {
            return rotation;
        }
    }

    /**
     * Rotate a PointF
     */
    public static PointF rotatePoint(float x, float y, final int rotation) {
        // A turn maps a coordinate c to 1 - c. For example, (0.2, 0.7) at 90 gives (0.7, 0.8). Any
        // angle other than 0, 90, 180 or 270 returns null.
        switch (rotation) {
            case 0:
                return new PointF(x, y);
            case 90:
                return new PointF(y, 1 - x);
            case 180:
                return new PointF(1 - x, 1 - y);
            case 270:
                return new PointF(1 - y, x);
        }
        return null;
    }
}
