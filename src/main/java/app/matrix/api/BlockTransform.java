/*
 * Marker interface over the decomposition contract that declares no methods of its own.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface BlockTransform<T extends Matrix> extends BlockDecomposable<T> {
}
