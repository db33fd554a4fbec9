/*
 * Passes a ColorMatrix, or its 20 floats read row by row as 4 rows of 5, straight to the android
 * filter.
 */
package com.alvaza.graphics;

import android.graphics.ColorMatrix;

/**
 * A colour filter by a 4x5 colour matrix, for the engine's paints.
 */
public class ColorMatrixColorFilter extends android.graphics.ColorMatrixColorFilter {

    public ColorMatrixColorFilter(ColorMatrix matrix) {
        super(matrix);
    }

    public ColorMatrixColorFilter(float[] array) {
        super(array);
    }
}
