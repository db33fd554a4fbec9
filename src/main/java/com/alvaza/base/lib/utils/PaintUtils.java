/*
 * Measures text drawn with a Paint: the width by measureText and the height from the font metrics.
 * Both are rounded so a box sized by them holds the text, and a null paint or text gives zeros.
 */
package com.alvaza.base.lib.utils;

import android.graphics.Paint;

/**
 * Text measures of a paint.
 */
public class PaintUtils {
    private PaintUtils() {
    }

    /** The width of text drawn with paint, rounded up. */
    public static int getWidth(Paint paint, String text) {
        if (paint == null || text == null) {
            return 0;
        }
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * The text height of paint: [0] the line height (descent minus ascent, rounded up), [1] how far
     * below a line's centre its baseline lies so that the text is centred on it.
     */
    public static int[] getHeight(Paint paint) {
        if (paint == null) {
            return new int[]{0, 0};
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        // Ascent is negative, so descent minus ascent is the full height. Example: ascent -40 and
        // descent 10 give a height of 50 and an offset of round(25 - 10) = 15, so the baseline
        // sits 15 px below the centre.
        return new int[]{(int) Math.ceil(height), Math.round(height / 2f - fm.descent)};
    }
}
