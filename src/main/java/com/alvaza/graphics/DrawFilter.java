/*
 * Passes the bits to PaintFlagsDrawFilter, which removes clearBits from each paint's flags and
 * then adds setBits.
 */
package com.alvaza.graphics;

/**
 * A filter that sets and clears paint flags for everything drawn on a canvas.
 */
public class DrawFilter extends android.graphics.PaintFlagsDrawFilter {

    public DrawFilter(int clearBits, int setBits) {
        super(clearBits, setBits);
    }
}
