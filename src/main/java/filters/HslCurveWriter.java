/*
 * Forwards the key-frame HSL write, with arguments in the same order, to the writer in the filter
 * package. That writer picks the keys and zero-fills null ranges. Only the key-frame form is
 * offered here.
 */
package filters;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.VisualM;

/** The HSL writer, as the key-frame filters call it. */
public final class HslCurveWriter {
    private HslCurveWriter() {
    }

    public static void writeHslCurves(VisualM.EffectParams params, RectF red, RectF orange, RectF yellow, RectF green,
                                      RectF blue, RectF purple, RectF magenta,
                                      RectF endRed, RectF endOrange, RectF endYellow, RectF endGreen,
                                      RectF endBlue, RectF endPurple, RectF endMagenta) {
        filter.HslCurveWriter.writeHslCurves(params, red, orange, yellow, green, blue, purple, magenta,
                endRed, endOrange, endYellow, endGreen, endBlue, endPurple, endMagenta);
    }
}
