/*
 * Extends the result-transform contract with a method that takes input and result double arrays.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface DoubleArrayTransform<MatrixType extends Matrix> extends MatrixResultTransform<MatrixType> {
    void transformDoubles(double[] input, double[] result);
}
