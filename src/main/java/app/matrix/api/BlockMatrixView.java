/*
 * Marker interface that adds nothing to the sub-matrix view contract it extends.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface BlockMatrixView<T extends Matrix> extends SubMatrixView<T> {
}
