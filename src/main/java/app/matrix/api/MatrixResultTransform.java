/*
 * Extends the decomposition contract with one method that maps a matrix and a reuse flag to a
 * matrix.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface MatrixResultTransform<MatrixType extends Matrix> extends BlockDecomposable<MatrixType> {
    MatrixType transform(MatrixType result, boolean allowReuse);
}
