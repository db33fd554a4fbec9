/*
 * Fills the seven HSL parameters of an effect in a fixed colour order, either as still values or
 * as start and end pairs for key frames. Both forms walk KEYS by index against an argument array
 * built in the same order. orZero turns a missing range into an all-zero rectangle, so every key
 * is always written.
 */
package filter;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * Writes the HSL adjustment into the kernel's filter parameters: one value per colour range (red,
 * orange, yellow, green, blue, purple, magenta), each holding the hue, saturation and lightness
 * shifts in left, top and right.
 */
public final class HslCurveWriter {
    /**
     * This order must match the argument order of both write methods, since keys and values are
     * paired by index.
     */
    public static final String[] KEYS = {"hslRed", "hslOrange", "hslYellow", "hslGreen", "hslBlue", "hslPurple", "hslMagenta"};

    private HslCurveWriter() {
    }

    private static RectF orZero(RectF value) {
        // A new RectF has all four sides at zero, so a null range is written as a zero hue,
        // saturation and lightness shift.
        return value != null ? value : new RectF();
    }

    public static void write(VisualM.EffectParams params, RectF red, RectF orange, RectF yellow, RectF green,
                             RectF blue, RectF purple, RectF magenta) {
        RectF[] values = {red, orange, yellow, green, blue, purple, magenta};
        for (int i = 0; i < KEYS.length; i++) {
            params.put(KEYS[i], orZero(values[i]));
        }
    }

    /** From one key frame to the next: each colour range moves from its start to its end value. */
    public static void writeHslCurves(VisualM.EffectParams params, RectF red, RectF orange, RectF yellow, RectF green,
                                      RectF blue, RectF purple, RectF magenta,
                                      RectF endRed, RectF endOrange, RectF endYellow, RectF endGreen,
                                      RectF endBlue, RectF endPurple, RectF endMagenta) {
        RectF[] start = {red, orange, yellow, green, blue, purple, magenta};
        RectF[] end = {endRed, endOrange, endYellow, endGreen, endBlue, endPurple, endMagenta};
        for (int i = 0; i < KEYS.length; i++) {
            // Start and end are defaulted separately: a set start with a null end writes a zero
            // end value.
            params.put(KEYS[i], orZero(start[i]), orZero(end[i]));
        }
    }
}
