/*
 * Copies up to four curves into an effect's parameters under fixed keys, one array per curve in
 * list order. A curve that is null or empty is skipped, so its key stays unwritten.
 */
package filter;

import android.graphics.PointF;

import com.alvaza.internal.editor.modal.VisualM;

import java.util.List;

/**
 * Writes the RGB curves into the kernel's filter parameters: the points of the red, green, blue
 * and overall brightness curves; a curve without points is left out.
 */
public final class RgbCurveWriter {
    public static final String KEY_RED = "curveRed";
    public static final String KEY_GREEN = "curveGreen";
    public static final String KEY_BLUE = "curveBlue";
    public static final String KEY_BRIGHT = "curveRgb";

    private RgbCurveWriter() {
    }

    private static void put(VisualM.EffectParams params, String key, List<PointF> points) {
        if (points != null && !points.isEmpty()) {
            // The list is copied into a new array of the same length: a three-point red curve
            // becomes a PointF[3] under "curveRed".
            params.put(key, points.toArray(new PointF[0]));
        }
    }

    public static void write(VisualM.EffectParams params, List<PointF> red, List<PointF> green, List<PointF> blue,
                             List<PointF> bright) {
        put(params, KEY_RED, red);
        put(params, KEY_GREEN, green);
        put(params, KEY_BLUE, blue);
        put(params, KEY_BRIGHT, bright);
    }
}
