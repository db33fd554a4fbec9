/*
 * Copies up to seven colour rects into an effect's parameters under fixed keys, either as single
 * values or as start and end pairs. Both methods build their rects into an array in the same
 * channel order as KEYS, so index i of the array always pairs with KEYS[i].
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * Writes the HSL filter's seven colour channels into its parameters. Each channel is a rect of
 * hue range (left), offset (top) and weight (right).
 */
public final class HslCurveWriter {
    /**
     * The order must match the parameter order of write and writeHslCurves, because both pair
     * rects with keys by index.
     */
    private static final String[] KEYS = {"hslRed", "hslOrange", "hslYellow", "hslGreen",
            "hslBlue", "hslPurple", "hslMagenta"};

    private HslCurveWriter() {
    }

    public static void write(VisualM.EffectParams params, RectF red, RectF orange, RectF yellow,
                             RectF green, RectF blue, RectF purple, RectF magenta) {
        RectF[] values = {red, orange, yellow, green, blue, purple, magenta};
        for (int i = 0; i < KEYS.length; i++) {
            if (values[i] != null) {
                params.put(KEYS[i], values[i]);
            }
        }
    }

    /** The channels go from the first seven at the start to the last seven at the end. */
    public static void writeHslCurves(VisualM.EffectParams params, RectF red, RectF orange,
                                      RectF yellow, RectF green, RectF blue, RectF purple,
                                      RectF magenta, RectF endRed, RectF endOrange, RectF endYellow,
                                      RectF endGreen, RectF endBlue, RectF endPurple,
                                      RectF endMagenta) {
        RectF[] start = {red, orange, yellow, green, blue, purple, magenta};
        RectF[] end = {endRed, endOrange, endYellow, endGreen, endBlue, endPurple, endMagenta};
        for (int i = 0; i < KEYS.length; i++) {
            // A missing side falls back to the other: red given with endRed null writes hslRed
            // from red to red, a constant. With both sides null the key is skipped.
            RectF from = start[i] != null ? start[i] : end[i];
            RectF to = end[i] != null ? end[i] : start[i];
            if (from != null) {
                params.put(KEYS[i], from, to);
            }
        }
    }
}
