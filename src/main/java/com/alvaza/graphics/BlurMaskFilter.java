/*
 * Carries the parameters of a radial blur to whatever renders it; the class only stores values and
 * applies nothing itself.
 */
package com.alvaza.graphics;

/**
 * A radial blur of a layer: its radius, whether the centre is blurred instead of the edges, and
 * the centre (shares 0 to 1 of the layer).
 */
public class BlurMaskFilter extends android.graphics.MaskFilter {
    private final float radius;
    private final boolean invert;
    /**
     * The centre is given as shares of the layer, so (0.5, 0.5) is the layer's middle.
     */
    private final float centerX;
    private final float centerY;

    public BlurMaskFilter(float radius, boolean invert, float centerX, float centerY) {
        this.radius = radius;
        this.invert = invert;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isInvert() {
        return invert;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }
}
