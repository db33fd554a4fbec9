/*
 * Raw-typed decomposition contract plus a getter that returns an EJML single-precision complex
 * value.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface MatrixDataProvider<T extends Matrix> extends BlockDecomposable {
    org.ejml.data.Complex_F32 getMatrixData();
}
