/*
 * Holds the colour and width used to draw a GL line; both can be changed at any time through the
 * setters.
 */
package com.alvaza.gles;

/**
 * The colour (ARGB) and line width of a GL line.
 */
public class GLPaint {
    /**
     * The default is opaque black in ARGB.
     */
    private int color = 0xFF000000;
    private float lineWidth = 1f;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        // Negative widths are clamped to 0, so setLineWidth(-2) stores 0.
        lineWidth = Math.max(0f, width);
    }
}
