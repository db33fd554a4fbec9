/*
 * Extends the operator contract with a method that takes an input and a result double array.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface DoubleArraySolver<T extends Matrix> extends MatrixOperator<T> {
    void solveDoubles(double[] input, double[] result);
}
