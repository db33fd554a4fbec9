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

    /** The line height of paint (descent minus ascent), rounded up. */
    public static int getHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
