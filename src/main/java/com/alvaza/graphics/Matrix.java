/*
 * Adds no behaviour; the copy constructor takes src's values.
 */
package com.alvaza.graphics;

/**
 * The engine's matrix: an android.graphics.Matrix.
 */
public class Matrix extends android.graphics.Matrix {

    public Matrix() {
        super();
    }

    public Matrix(android.graphics.Matrix src) {
        super(src);
    }
}
