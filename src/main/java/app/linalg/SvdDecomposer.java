/*
 * Runs guardedDecomposition on the input, forms a minDim by numCols work matrix from its in-place
 * result times the transpose of its extracted factor, and reduces that product with the bidiagonal
 * solver. decompose must succeed before the other methods, which read the stored dimensions and
 * workMatrix or delegate to bidiagonal. applyWithFlags joins the factor from guardedDecomposition
 * with the one rebuilt by bidiagonal.
 */
package app.linalg;

import org.ejml.data.DMatrixRMaj;

import app.matrix.api.DoubleArraySolver;
import app.matrix.api.MatrixWindow;
import org.ejml.dense.row.CommonOps_DDRM;
import windowing.Filters;

/**
 * 先由 guardedDecomposition 分解, 再对所得矩阵做双对角分解
 */
public class SvdDecomposer implements DoubleArraySolver<DMatrixRMaj> {
    public int numRows;
    public int numCols;
    public int minDim;

    public MatrixWindow<DMatrixRMaj> guardedDecomposition;
    public DoubleArraySolver<DMatrixRMaj> bidiagonal;
    public DMatrixRMaj workMatrix;

    public SvdDecomposer() {
        this.guardedDecomposition = Filters.createWindow(500, 100);
        bidiagonal = new DoubleBidiagonal();
        workMatrix = new DMatrixRMaj(1, 1);
    }

    @Override
    public boolean supportsBlocks() {
        return guardedDecomposition.supportsBlocks();
    }

    @Override
    public boolean decompose(DMatrixRMaj M) {
        // A failed first stage returns before any field changes, so earlier dimensions stay in
        // place.
        if (!guardedDecomposition.decompose(M))
            return false;

        this.numRows = M.numRows;
        this.numCols = M.numCols;
        this.minDim = Math.min(numRows, numCols);


        workMatrix.reshape(minDim, numCols, false);

        guardedDecomposition.computeInPlace(workMatrix, true);

        DMatrixRMaj Bi = new DMatrixRMaj(minDim, numCols);
        DMatrixRMaj Q = guardedDecomposition.extract(null);

        CommonOps_DDRM.multTransB(workMatrix, Q, Bi);
        workMatrix.setTo(Bi);
        // With the DoubleBidiagonal made in the constructor, workMatrix is reduced in place, which
        // is why solveDoubles reads the bidiagonal from it.
        return bidiagonal.decompose(workMatrix);
    }

    @Override
    public DMatrixRMaj applyWithFlags(DMatrixRMaj Vt, boolean transpose, boolean compact) {

        DMatrixRMaj v_t = DoubleBidiagonal.shapeV(Vt, false, compact, numRows, numCols, minDim);

        if (compact) {
            DMatrixRMaj U = guardedDecomposition.compute(null, true);
            DMatrixRMaj V = bidiagonal.applyWithFlags(null, false, true);

            // multiply together
            CommonOps_DDRM.mult(U, V, v_t);
        } else {
            DMatrixRMaj U = guardedDecomposition.compute(v_t, false);
            DMatrixRMaj V = bidiagonal.applyWithFlags(null, false, true);

            // Only the leading minDim columns of U are multiplied by V; the product is written
            // back over them, and the remaining columns stay as computed.
            DMatrixRMaj U_sub = CommonOps_DDRM.extract(U, 0, U.numRows, 0, minDim);
            DMatrixRMaj U_mV = new DMatrixRMaj(U_sub.numRows, V.numCols);

            CommonOps_DDRM.mult(U_sub, V, U_mV);

            // 将乘积写回 U
            CommonOps_DDRM.insert(U_mV, U, 0, 0);
        }

        if (transpose) {
            // v_t is always built untransposed, then transposed here on request.
            CommonOps_DDRM.transpose(v_t);
        }

        return v_t;
    }

    @Override
    public DMatrixRMaj applyInverse(DMatrixRMaj U, boolean transpose, boolean compact) {
        return bidiagonal.applyInverse(U, transpose, compact);
    }

    @Override
    public void solveDoubles(double[] diag, double[] off) {

        diag[0] = workMatrix.get(0);
        for (int i = 1; i < this.numCols; i++) {
            diag[i] = workMatrix.unsafe_get(i, i);
            off[i - 1] = workMatrix.unsafe_get(i - 1, i);
        }
    }
}
