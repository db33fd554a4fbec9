/*
 * Extends the decomposition contract with two methods that each take a matrix and two boolean
 * flags and return a matrix.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface MatrixOperator<T extends Matrix> extends BlockDecomposable<T> {
    T applyInverse(T matrixBlock, boolean inverse, boolean useBlocks);

    T applyWithFlags(T matrixBlock, boolean transposed, boolean useBlocks);
}
