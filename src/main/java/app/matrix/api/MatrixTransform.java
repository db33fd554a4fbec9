/*
 * Marker interface that extends the block transform contract without adding methods.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface MatrixTransform<MatrixType extends Matrix> extends BlockTransform<MatrixType> {
}
