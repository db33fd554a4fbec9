/*
 * Adds two matrix-returning methods, each taking a matrix and a boolean flag, to the decomposition
 * contract.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface BlockOperator<T extends Matrix> extends BlockDecomposable<T> {
    T computeInPlace(T matrixBlock, boolean transposed);

    T compute(T matrixBlock, boolean transposed);
}
