/*
 * Turns a float matrix, in place, into upper bidiagonal form by alternating a Householder
 * reflection on each column with one on the following row. decompose(orig) must run first; reset
 * takes the caller's matrix as bidiag and grows the work arrays. Each reflector is stored in the
 * entries it zeroed, with its coefficient in rowBeta (columns) or colBeta (rows). applyWithFlags
 * and applyInverse multiply those reflectors back into orthogonal factors, and solveFloats copies
 * out the diagonal and superdiagonal. colWork is a single scratch vector reused by every step.
 */
package app.linalg;

import org.ejml.data.FMatrixRMaj;

import app.matrix.api.FloatArraySolver;
import org.ejml.dense.row.CommonOps_FDRM;
import org.ejml.dense.row.decomposition.qr.QrHelperFunctions_FDRM;

/**
 * <p>双对角矩阵分解 (float)</p>
 */
public class FloatBidiagonal implements FloatArraySolver<FMatrixRMaj> {

    /**
     * Stores the bidiagonal matrix. [out]
     */
    public FMatrixRMaj bidiag;

    /**
     * rows in the original matrix.
     */
    public int numRows;

    /**
     * columns in the original matrix.
     */
    public int numCols;

    /**
     * the minimum of numRows and numCols
     */
    public int minDim;

    /**
     * Reflector coefficients computed by householderRow.
     */
    public float[] colBeta;

    /**
     * Reflector coefficients computed by householderColumn.
     */
    public float[] rowBeta;

    /**
     * Temporary storage.
     */
    public float[] colWork;

    /**
     * Temporary storage.
     */
    public float[] rowWork;

    public FloatBidiagonal(int size) {
        this.bidiag = new FMatrixRMaj(size);
        rowBeta = new float[size];
        colBeta = new float[size];
        rowWork = new float[size];
        // reset enlarges these arrays when a matrix needs more room and never makes them smaller.
        colWork = new float[size];
    }

    public FloatBidiagonal() {
        this(1);
    }

    /**
     * Reuses U if given, dropping its old contents. With more columns than rows minDim is raised
     * by one, so 2 rows by 4 columns yields 3 by 4 (compact, lowerRight), 4 by 3 (compact), or 4
     * by 4 otherwise.
     */
    public static FMatrixRMaj shapeU(FMatrixRMaj U, boolean lowerRight, boolean compact, int numRows, int numCols, int minDim) {
        // 列数大于行数时尺寸加一
        if (numCols > numRows) {
            minDim += 1;
        }

        if (compact) {
            if (lowerRight) {
                if (U == null) U = new FMatrixRMaj(minDim, numCols);
                else U.reshape(minDim, numCols, false);
            } else {
                if (U == null) U = new FMatrixRMaj(numCols, minDim);
                else U.reshape(numCols, minDim, false);
            }
        } else {
            if (U == null) U = new FMatrixRMaj(numCols, numCols);
            else U.reshape(numCols, numCols, false);
        }

        return U;
    }

    /**
     * Shape depends only on numRows and minDim: minDim by numRows or numRows by minDim when
     * compact, numRows by numRows otherwise.
     */
    public static FMatrixRMaj shapeV(FMatrixRMaj Vt, boolean lowerRight, boolean compact, int numRows, int numCols, int minDim) {
        if (compact) {
            if (lowerRight) {
                if (Vt == null) Vt = new FMatrixRMaj(minDim, numRows);
                else Vt.reshape(minDim, numRows, false);

            } else {
                if (Vt == null) Vt = new FMatrixRMaj(numRows, minDim);
                else Vt.reshape(numRows, minDim, false);
            }
        } else {
            if (Vt == null) Vt = new FMatrixRMaj(numRows, numRows);
            else Vt.reshape(numRows, numRows, false);
        }

        return Vt;
    }

    /**
     * @return true always
     */
    @Override
    public boolean supportsBlocks() {
        return true;
    }

    /**
     * Resets internal shape and work matrices.
     */
    public void reset(FMatrixRMaj M) {
        // The matrix is not copied; the decomposition writes its results straight into the
        // caller's M.
        this.bidiag = M;
        this.numRows = M.numRows;
        this.numCols = M.numCols;

        this.minDim = Math.min(numRows, numCols);
        int maxDim = Math.max(numRows, numCols);

        // One extra slot lets applyInverse write colWork[k + 1] for the last k.
        if (rowWork.length < maxDim + 1) {
            rowWork = new float[maxDim + 1];
            colWork = new float[maxDim + 1];
        }

        if (rowBeta.length < numRows) rowBeta = new float[numRows];
        if (colBeta.length < numCols) colBeta = new float[numCols];

    }

    /**
     * 左边反射器, 使用 colWork 中的向量
     */
    public void applyLeftReflector(FMatrixRMaj A, float gamma, int colA0, int w0, int w1) {
        // EJML rank-1 update of A with the colWork reflector and coefficient gamma, starting at
        // row colA0 over entries w0 to w1.
        QrHelperFunctions_FDRM.rank1UpdateMultL(A, colWork, gamma, colA0, w0, w1);
    }

    /**
     * Applies householderColumn and householderRow for every index below minDim.
     */
    public final boolean decompose() {

        // Order within each step matters: householderRow reuses colWork after householderColumn is
        // done with it.
        for (int k = 0; k < minDim; k++) {
            householderColumn(k);
            householderRow(k);
        }
        return true;
    }


    /**
     * 对第 i 列执行 householder 变换, 将对角线以下的元素归零
     * <p>
     * Performs a householder on the k column, but takes in account that the first few elements in the
     * column should already be zero.
     *
     * @param i The column index.
     */
    public void householderColumn(int i) {
        float[] dataBi = this.bidiag.data;

        float max = 0;
        // 复制第 i 列到 colWork, 同时找出最大绝对值
        for (int rowi = i; rowi < numRows; rowi++) {
            float v = colWork[rowi] = dataBi[rowi * numCols + i];

            if (v < 0) v = -v;

            if (v > max) max = v;

        }

        // When the column is already zero below the diagonal, the step is skipped with coefficient
        // 0.
        if (max > 0) {

            // Dividing by max first avoids overflow in the squared sum; the returned norm takes
            // the pivot's sign.
            float normF = QrHelperFunctions_FDRM.computeTauAndDivide(i, numRows, colWork, max);
            // the pivot is read after computeTauAndDivide has scaled the column by max
            float val0 = colWork[i];
            float div = val0 + normF;

            int indexU = i + 1; // first index in U which is modified

            float[] ds = this.colWork;
            // Quotients go into colWork and into column i below the diagonal, which is where
            // applyWithFlags looks for the reflector.
            QrHelperFunctions_FDRM.divideElements_Bcol(indexU, numRows, numCols, ds, dataBi, i, div);

            colWork[i] = 1;
            rowBeta[i] = div / normF;
            // Updates columns i + 1 onward only.
            applyRightReflector(this.bidiag, rowBeta[i], i + 1, i, numRows);

            // Multiplying by max restores the original scale of the new diagonal entry.
            dataBi[numCols * i + i] = -normF * max;

        } else {
            rowBeta[i] = 0;
        }
    }

    /**
     * 右边反射器, 使用 colWork 中的向量
     */
    public void applyRightReflector(FMatrixRMaj A, float gamma, int rowA0, int w0, int w1) {
        QrHelperFunctions_FDRM.rank1UpdateMultR(A, colWork, gamma, rowA0, w0, w1, rowWork);
    }

    /**
     * 对第 k 行执行 householder 变换, 与 householderColumn 对应
     */
    public void householderRow(int k) {
        float[] dataBi = bidiag.data;
        int startIndex = k * numCols + k + 1; // startIndex of the pivot

        // Largest absolute value right of the diagonal in row k.
        float normF = QrHelperFunctions_FDRM.findMax(dataBi, startIndex, numCols - k - 1);

        if (normF > 0) {
            float nu = QrHelperFunctions_FDRM.computeTauAndDivide(k + 1, numCols, dataBi, k * numCols, normF);
            float real = dataBi[startIndex];
            float gamma = 0;

            real = real + nu;

            // The reflector is kept in both colWork and row k beyond the superdiagonal, for
            // applyInverse.
            QrHelperFunctions_FDRM.divideElements_Brow(k + 2, numCols, colWork, dataBi, k * numCols, real);

            // resetting the pivot
            colWork[k + 1] = 1;

            colBeta[k] = gamma = real / nu;

            applyLeftReflector(bidiag, gamma, k + 1, k + 1, numCols);
            // Superdiagonal entry, scaled back by normF.
            dataBi[startIndex] = -nu * normF;
        } else {
            colBeta[k] = 0;
        }
    }

    @Override
    public boolean decompose(FMatrixRMaj orig) {
        reset(orig);

        return decompose();
    }

    @Override
    public FMatrixRMaj applyWithFlags(FMatrixRMaj Vt_in, boolean transpose, boolean compact) {

        FMatrixRMaj Vt_out = shapeV(Vt_in, transpose, compact, numRows, numCols, minDim);


        CommonOps_FDRM.setIdentity(Vt_out);
        for (int i = 0; i < numRows; i++) {
            colWork[i] = 0.0f;
        }

        // Applies stored column reflectors from last to first onto identity, with rowBeta[k] as
        // each coefficient.
        for (int k = minDim - 1; k >= 0; k--) {
            colWork[k] = 1.0f;
            for (int i = k + 1; i < numRows; i++) {
                colWork[i] = bidiag.get(i, k);
            }
            if (transpose)
                applyLeftReflector(Vt_out, rowBeta[k], k, k, numRows);
            else
                applyRightReflector(Vt_out, rowBeta[k], k, k, numRows);
        }
        return Vt_out;
    }


    @Override
    public FMatrixRMaj applyInverse(FMatrixRMaj U_in, boolean transpose, boolean compact) {
        FMatrixRMaj U_out = shapeU(U_in, transpose, compact, numRows, numCols, minDim);

        // zero the matrix
        CommonOps_FDRM.setIdentity(U_out);

        // Rebuilds from the row reflectors in reverse, with the implicit 1 at k + 1 and colBeta[k]
        // as coefficient.
        for (int k = minDim - 1; k >= 0; k--) {
            colWork[k + 1] = 1.0f;
            for (int j = k + 2; j < numCols; j++) {
                colWork[j] = bidiag.get(k, j);
            }

            if (transpose)
                applyLeftReflector(U_out, colBeta[k], k + 1, k + 1, numCols);
            else
                applyRightReflector(U_out, colBeta[k], k + 1, k + 1, numCols);
        }

        return U_out;
    }

    @Override
    public void solveFloats(float[] diag, float[] off) {
        // Needs diag of length numCols and off of length numCols - 1.
        diag[0] = bidiag.get(0);
        for (int i = 1; i < numCols; i++) {
            diag[i] = bidiag.unsafe_get(i, i);
            off[i - 1] = bidiag.unsafe_get(i - 1, i);
        }
    }
}
