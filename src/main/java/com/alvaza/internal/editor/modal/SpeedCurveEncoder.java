/*
 * Encodes a speed curve into the engine's byte layout through a ParcelBuffer, after storing the
 * curve's resulting duration in the caller's array. The buffer is released even if writing fails.
 */
package com.alvaza.internal.editor.modal;

import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.SpeedCurvePoint;

import java.util.List;

import app.media.ParcelBuffer;

/**
 * Writes a speed curve for the engine: the number of points, then each point's place in the
 * clip (share 0 to 1) and speed.
 */
public final class SpeedCurveEncoder {
    private SpeedCurveEncoder() {
    }

    /**
     * @param curve       the curve's points
     * @param lengthMs    the clip's length without speed change
     * @param outDuration receives the clip's length on the curve (ms) in its first slot
     * @param reverse     whether the clip plays backwards (the curve is then read from its end)
     */
    public static byte[] encode(List<SpeedCurvePoint> curve, int lengthMs, long[] outDuration, boolean reverse) {
        // The duration is computed from the curve as given, before any reversal; a null or empty
        // array skips it.
        if (outDuration != null && outDuration.length > 0) {
            outDuration[0] = EditorUtils.getSpeedCurveDuration(curve, lengthMs);
        }
        ParcelBuffer buffer = ParcelBuffer.create();
        try {
            // A null curve writes only a count of 0.
            int size = curve == null ? 0 : curve.size();
            buffer.writeInt(size);
            for (int i = 0; i < size; i++) {
                // Reversing walks the points from the end and mirrors each place, so places stay
                // ascending. Example: (0.0, speed 1) and (0.25, speed 2) are written as (0.75, 2)
                // then (1.0, 1).
                SpeedCurvePoint p = curve.get(reverse ? size - 1 - i : i);
                buffer.writeFloat(reverse ? 1f - p.timeFactor : p.timeFactor);
                buffer.writeFloat(p.speed);
            }
            return buffer.marshall();
        } finally {
            buffer.release();
        }
    }
}
