/*
 * Marker interface that extends the block transform contract and has no methods of its own.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface TransformChain<MatrixType extends Matrix> extends BlockTransform<MatrixType> {
}
