/*
 * Extends the decomposition contract with three matrix-returning extraction methods, each taking a
 * matrix, and an integer status getter.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface MatrixSolver<T extends Matrix> extends BlockDecomposable<T> {
    T extractSecondary(T matrixBlock, boolean useBlocks);
    T extractValues(T matrixBlock);
    T extractPrimary(T matrixBlock, boolean inverse);
    int getStatus();
}
