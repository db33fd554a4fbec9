/*
 * Extends the operator contract with a method that takes an input and a result float array.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface FloatArraySolver<T extends Matrix> extends MatrixOperator<T> {
    void solveFloats(float[] input, float[] result);
}
