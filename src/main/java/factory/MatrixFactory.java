/*
 * Adapts EJML's single-precision, column-pivoted QR to BlockMatrixView, with each interface method
 * forwarding to one decomposition call. decompose has to run first; the getters then read Q, R, P,
 * the pivots and the rank from that result.
 */
package factory;

import app.matrix.api.BlockMatrixView;

import org.ejml.data.FMatrixRMaj;
import org.ejml.dense.row.factory.DecompositionFactory_FDRM;
import org.ejml.interfaces.decomposition.QRPDecomposition_F32;

/**
 * QR decomposition with column pivots (EJML's), seen through the project's decomposition
 * interface: compute gives Q, computeInPlace gives R, extract gives the pivot matrix P, the range
 * is the column pivots and the block length the rank.
 */
public final class MatrixFactory {
    private MatrixFactory() {
    }

    /** @param numRows expected rows, @param numCols expected columns (sizes to prepare for) */
    public static BlockMatrixView<FMatrixRMaj> create(int numRows, int numCols) {
        // Each call makes a new decomposition, so views do not share state.
        return new PivotedQr(DecompositionFactory_FDRM.qrp(numRows, numCols));
    }

    static final class PivotedQr implements BlockMatrixView<FMatrixRMaj> {
        private final QRPDecomposition_F32<FMatrixRMaj> qrp;

        PivotedQr(QRPDecomposition_F32<FMatrixRMaj> qrp) {
            this.qrp = qrp;
        }

        @Override
        public boolean supportsBlocks() {
            // True when decompose overwrites the matrix passed to it, so callers that need that
            // matrix afterwards must pass a copy.
            return qrp.inputModified();
        }

        @Override
        public boolean decompose(FMatrixRMaj matrix) {
            // False when the decomposition fails.
            return qrp.decompose(matrix);
        }

        /** R, written into the matrix given (or a new one); compact for its economy size. */
        @Override
        public FMatrixRMaj computeInPlace(FMatrixRMaj r, boolean compact) {
            return qrp.getR(r, compact);
        }

        /** Q, written into the matrix given (or a new one); compact for its economy size. */
        @Override
        public FMatrixRMaj compute(FMatrixRMaj q, boolean compact) {
            return qrp.getQ(q, compact);
        }

        /** The column pivot matrix P, with A P = Q R. */
        @Override
        public FMatrixRMaj extract(FMatrixRMaj p) {
            return qrp.getColPivotMatrix(p);
        }

        @Override
        public int[] getRange() {
            // Entry i is the index of the original column that was moved to position i.
            return qrp.getColPivots();
        }

        @Override
        public int getBlockLength() {
            // The numerical rank found during the decomposition.
            return qrp.getRank();
        }
    }
}
