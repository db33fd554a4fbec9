/*
 * Adapts a column-pivoting QR decomposition to the MatrixWindow interface. createWindow builds
 * one; decompose must run first, and the getters then read Q, R, P, the pivots and the rank from
 * the last decomposition.
 */
package windowing;

import app.matrix.api.MatrixWindow;

import org.ejml.data.DMatrixRMaj;
import org.ejml.dense.row.factory.DecompositionFactory_DDRM;
import org.ejml.interfaces.decomposition.QRPDecomposition_F64;

/**
 * QR decomposition with column pivots (EJML's), seen through the project's decomposition
 * interface: compute gives Q, computeInPlace gives R, extract gives the pivot matrix P, the range
 * is the column pivots and the block length the rank.
 */
public final class Filters {
    private Filters() {
    }

    /** @param numRows expected rows, @param numCols expected columns (sizes to prepare for) */
    public static MatrixWindow<DMatrixRMaj> createWindow(int numRows, int numCols) {
        return new PivotedQr(DecompositionFactory_DDRM.qrp(numRows, numCols));
    }

    static final class PivotedQr implements MatrixWindow<DMatrixRMaj> {
        private final QRPDecomposition_F64<DMatrixRMaj> qrp;

        PivotedQr(QRPDecomposition_F64<DMatrixRMaj> qrp) {
            this.qrp = qrp;
        }

        @Override
        public boolean supportsBlocks() {
            // This maps to inputModified. True means decompose writes over the matrix it is given,
            // so a caller that still needs that matrix must pass a copy.
            return qrp.inputModified();
        }

        @Override
        public boolean decompose(DMatrixRMaj matrix) {
            return qrp.decompose(matrix);
        }

        /** R, written into the matrix given (or a new one); compact for its economy size. */
        @Override
        public DMatrixRMaj computeInPlace(DMatrixRMaj r, boolean compact) {
            // For a 3x2 input, compact gives R as 2x2 and Q as 3x2; otherwise R is 3x2 and Q is
            // 3x3.
            return qrp.getR(r, compact);
        }

        /** Q, written into the matrix given (or a new one); compact for its economy size. */
        @Override
        public DMatrixRMaj compute(DMatrixRMaj q, boolean compact) {
            return qrp.getQ(q, compact);
        }

        /** The column pivot matrix P, with A P = Q R. */
        @Override
        public DMatrixRMaj extract(DMatrixRMaj p) {
            return qrp.getColPivotMatrix(p);
        }

        @Override
        public int[] getRange() {
            // Entry i is the index of the original column that was moved to position i, the same
            // order that P encodes.
            return qrp.getColPivots();
        }

        @Override
        public int getBlockLength() {
            return qrp.getRank();
        }
    }
}
