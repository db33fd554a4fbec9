/*
 * Extends the result-transform contract with a method that takes input and result float arrays.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface FloatArrayTransform<MatrixType extends Matrix> extends MatrixResultTransform<MatrixType> {
    void transformFloats(float[] input, float[] result);
}
