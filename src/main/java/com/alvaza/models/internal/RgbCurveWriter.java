/*
 * Turns each non-empty point list into an array and stores it under its own fixed key. A channel
 * with no points is left out of the parameters rather than stored as empty.
 */
package com.alvaza.models.internal;

import android.graphics.PointF;

import com.alvaza.internal.editor.modal.VisualM;

import java.util.List;

/** Writes the curve filter's four point lists (red, green, blue, brightness) into its parameters. */
public final class RgbCurveWriter {
    private RgbCurveWriter() {
    }

    public static void write(VisualM.EffectParams params, List<PointF> red, List<PointF> green,
                             List<PointF> blue, List<PointF> bright) {
        put(params, "redPoints", red);
        put(params, "greenPoints", green);
        put(params, "bluePoints", blue);
        put(params, "brightPoints", bright);
    }

    /** A null or empty list is left out. */
    private static void put(VisualM.EffectParams params, String key, List<PointF> points) {
        if (points != null && !points.isEmpty()) {
            // The zero-length array only fixes the element type; toArray returns a new array sized
            // to the list.
            params.put(key, points.toArray(new PointF[0]));
        }
    }
}
