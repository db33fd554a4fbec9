/*
 * Turns a normalized touch point into a single camera2 metering rectangle inside the sensor's
 * active area.
 */
package com.alvaza.recorder;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

class FocusMeteringUtil {
    /**
     * lerp(0, 1000, 0.022) = 22, used as the MeteringRectangle weight, whose range is 0 to 1000.
     */
    private static final int DEFAULT_SIZE = (int) lerp(0, 1000, 0.022f);

    public static MeteringRectangle[] createMeteringRectangles(float x, float y, float diameter, Rect activeSurfaceRect, int orientation) {
        // The half-width is half the diameter fraction of the shorter side, e.g. 0.5 * 0.2 *
        // min(4000, 3000) = 300, giving a square 600 pixels across.
        int meteringAreaDiameter = (int) (0.5f * diameter * Math.min(activeSurfaceRect.width(), activeSurfaceRect.height()));
        // The point is rotated for the given orientation before it is scaled into active-area
        // pixels.
        PointF pointF = OrientationUtil.rotatePoint(x, y, orientation);
        int cx = (int) (activeSurfaceRect.left + pointF.x * activeSurfaceRect.width());
        int cy = (int) (activeSurfaceRect.top + pointF.y * activeSurfaceRect.height());
        Rect meteringRegion = new Rect(cx - meteringAreaDiameter, cy - meteringAreaDiameter, cx + meteringAreaDiameter,
                cy + meteringAreaDiameter);

        // Each edge is clamped separately, so a region near a border shrinks instead of shifting
        // inward.
        meteringRegion.left = OrientationUtil.clamp(meteringRegion.left, activeSurfaceRect.left, activeSurfaceRect.right);
        meteringRegion.top = OrientationUtil.clamp(meteringRegion.top, activeSurfaceRect.top, activeSurfaceRect.bottom);
        meteringRegion.right = OrientationUtil.clamp(meteringRegion.right, activeSurfaceRect.left, activeSurfaceRect.right);
        meteringRegion.bottom = OrientationUtil.clamp(meteringRegion.bottom, activeSurfaceRect.top, activeSurfaceRect.bottom);
        return new MeteringRectangle[]{new MeteringRectangle(meteringRegion, DEFAULT_SIZE)};
    }

    public static MeteringRectangle[] createDefaultMeteringRectangles(float x, float y, Rect activeSurfaceRect, int orientation) {
        return createMeteringRectangles(x, y, 0.2f, activeSurfaceRect, orientation);
    }

    /**
     * Linear interpolation: t = 0 gives a and t = 1 gives b.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }
}
