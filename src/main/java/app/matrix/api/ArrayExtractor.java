/*
 * Extends the solver contract with a getter that returns data as a float array.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface ArrayExtractor<T extends Matrix> extends MatrixSolver<T> {
    float[] getFloatData();
}
