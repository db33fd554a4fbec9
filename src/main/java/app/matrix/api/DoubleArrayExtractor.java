/*
 * Extends the solver contract with a getter that returns data as a double array.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface DoubleArrayExtractor<T extends Matrix> extends MatrixSolver<T> {
    double[] getDoubleData();
}
