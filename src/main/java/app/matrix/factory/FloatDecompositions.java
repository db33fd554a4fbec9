/*
 * Adapts EJML's single-precision eigen decomposition to the project's MatrixTransform interface:
 * create asks EJML's factory for a decomposition and wraps it, and the wrapper forwards each call
 * to it. After decompose succeeds, the eigenvalues and eigenvectors are read from the public eig
 * field.
 */
package app.matrix.factory;

import app.matrix.api.MatrixTransform;

import org.ejml.data.FMatrixRMaj;
import org.ejml.dense.row.factory.DecompositionFactory_FDRM;
import org.ejml.interfaces.decomposition.EigenDecomposition_F32;

/** Eigen decompositions (EJML's), seen through the project's decomposition interface. */
public final class FloatDecompositions {
    private FloatDecompositions() {
    }

    /**
     * @param matrixSize     expected size of the square matrix
     * @param computeVectors compute the eigenvectors too
     * @param symmetric      the matrix is symmetric (the faster symmetric algorithm)
     */
    public static Eigen create(int matrixSize, boolean computeVectors, boolean symmetric) {
        // EJML picks the algorithm from the flags; without computeVectors only the eigenvalues are
        // found.
        return new Eigen(DecompositionFactory_FDRM.eig(matrixSize, computeVectors, symmetric));
    }

    public static final class Eigen implements MatrixTransform<FMatrixRMaj> {
        public final EigenDecomposition_F32<FMatrixRMaj> eig;

        Eigen(EigenDecomposition_F32<FMatrixRMaj> eig) {
            this.eig = eig;
        }

        @Override
        public boolean supportsBlocks() {
            // Answers with EJML's inputModified, so true means decompose may overwrite the matrix
            // passed to it, and callers that need that matrix afterwards must pass a copy.
            return eig.inputModified();
        }

        @Override
        public boolean decompose(FMatrixRMaj matrix) {
            // EJML returns false when the decomposition fails, and the results in eig are then not
            // valid.
            return eig.decompose(matrix);
        }
    }
}
