/*
 * Reduces a dense matrix in place to upper bidiagonal form with Householder reflections, and can
 * later rebuild the two orthogonal factors. Call decompose(orig) first: reset adopts the caller's
 * matrix as bidiag, then step k clears column k below the diagonal and row k beyond the
 * superdiagonal. Each reflector vector is left in the slots it cleared, with its coefficient in
 * rowBeta or colBeta. applyWithFlags, applyInverse and solveDoubles read that data back, and
 * colWork is one scratch vector shared by every reflection.
 */
package app.linalg;

import org.ejml.data.DMatrixRMaj;

import app.matrix.api.DoubleArraySolver;
import org.ejml.dense.row.CommonOps_DDRM;
import org.ejml.dense.row.decomposition.qr.QrHelperFunctions_DDRM;

/**
 * <p>双对角矩阵分解 (double)</p>
 */
public class DoubleBidiagonal implements DoubleArraySolver<DMatrixRMaj> {

    /**
     * <p>Stores the bidiagonal matrix. [out]</p>
     */
    public DMatrixRMaj bidiag;

    /**
     * <p>rows in the original matrix.</p>
     */
    public int numRows;

    /**
     * <p>columns in the original matrix.</p>
     */
    public int numCols;

    /**
     * <p>the minimum of numRows and numCols</p>
     */
    public int minDim;

    /**
     * <p>Reflector coefficients computed by householderRow.</p>
     */
    public double[] colBeta;

    /**
     * <p>Reflector coefficients computed by householderColumn.</p>
     */
    public double[] rowBeta;

    /**
     * <p>Temporary storage.</p>
     */
    public double[] colWork;

    /**
     * <p>Temporary storage.</p>
     */
    public double[] rowWork;

    public DoubleBidiagonal() {
        this(1);
    }

    /**
     * 初始化工作
     */
    public DoubleBidiagonal(int size) {
        // Arrays start at size; reset replaces any that are too short for a later matrix but never
        // shrinks them.
        this.bidiag = new DMatrixRMaj(size);
        rowBeta = new double[size];
        colBeta = new double[size];
        rowWork = new double[size];
        colWork = new double[size];
    }

    /**
     * Reuses U when given, without keeping its values. When numCols exceeds numRows, minDim grows
     * by one: 3 rows and 5 columns give 4 by 5 for compact with lowerRight, 5 by 4 for compact
     * without it, and 5 by 5 when not compact.
     */
    public static DMatrixRMaj shapeU(DMatrixRMaj U, boolean lowerRight, boolean compact, int numRows, int numCols, int minDim) {
        // 列数大于行数时尺寸加一
        if (numCols > numRows) {
            minDim += 1;
        }

        if (compact) {
            if (lowerRight) {
                if (U == null) U = new DMatrixRMaj(minDim, numCols);
                else U.reshape(minDim, numCols, false);

            } else {
                if (U == null) U = new DMatrixRMaj(numCols, minDim);
                else U.reshape(numCols, minDim, false);
            }
        } else {
            if (U == null) U = new DMatrixRMaj(numCols, numCols);
            else U.reshape(numCols, numCols, false);
        }

        return U;
    }

    /**
     * Sizes from numRows with no adjustment: compact gives minDim by numRows with lowerRight or
     * numRows by minDim without it, otherwise numRows by numRows.
     */
    public static DMatrixRMaj shapeV(DMatrixRMaj Vt, boolean lowerRight, boolean compact, int numRows, int numCols, int minDim) {

        if (compact) {
            if (lowerRight) {
                if (Vt == null) Vt = new DMatrixRMaj(minDim, numRows);
                else Vt.reshape(minDim, numRows, false);

            } else {
                if (Vt == null) Vt = new DMatrixRMaj(numRows, minDim);
                else Vt.reshape(numRows, minDim, false);
            }
        } else {
            if (Vt == null) Vt = new DMatrixRMaj(numRows, numRows);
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
    public void reset(DMatrixRMaj M) {
        // M is kept by reference, so decomposing overwrites the caller's matrix with the
        // bidiagonal and the reflector data.
        this.bidiag = M;
        this.numRows = M.numRows;
        this.numCols = M.numCols;

        this.minDim = Math.min(numRows, numCols);
        int maxDim = Math.max(numRows, numCols);

        // maxDim + 1 leaves room for applyInverse, which writes colWork[k + 1] up to k = minDim -
        // 1; both scratch arrays grow together.
        if (rowWork.length < maxDim + 1) {
            rowWork = new double[maxDim + 1];
            colWork = new double[maxDim + 1];
        }

        if (rowBeta.length < numRows) rowBeta = new double[numRows];
        if (colBeta.length < numCols) colBeta = new double[numCols];

    }

    /**
     * 左边反射器, 使用 colWork 中的向量
     */
    public void applyLeftReflector(DMatrixRMaj A, double gamma, int colA0, int w0, int w1) {
        // EJML rank-1 update of A by the reflector in colWork with coefficient gamma, over rows
        // from colA0 and entries w0 to w1.
        QrHelperFunctions_DDRM.rank1UpdateMultL(A, colWork, gamma, colA0, w0, w1);
    }

    /**
     * Applies householderColumn and householderRow for every index below minDim.
     */
    public final boolean decompose() {

        // Column k must be reduced before row k, because householderRow overwrites the colWork
        // vector that householderColumn built.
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
        double[] dataBi = this.bidiag.data;

        double max = 0;
        // 复制第 i 列到 colWork, 同时找出最大绝对值
        for (int rowi = i; rowi < numRows; rowi++) {
            double v = colWork[rowi] = dataBi[rowi * numCols + i];

            if (v < 0) v = -v;

            if (v > max) max = v;

        }

        if (max > 0) {

            // Scaling by max keeps the sum of squares in range; normF carries the pivot's sign, so
            // val0 + normF cannot cancel.
            double normF = QrHelperFunctions_DDRM.computeTauAndDivide(i, numRows, colWork, max);
            // the pivot is read after computeTauAndDivide has scaled the column by max
            double val0 = colWork[i];
            // For a scaled column (0.6, 0.8), normF is 1 and div is 1.6, so the coefficient on the
            // next lines becomes 1.6.
            double div = val0 + normF;

            int indexU = i + 1; // first index in U which is modified

            double[] ds = this.colWork;
            // Each entry below the pivot is divided by div and written both to colWork and below
            // the diagonal of column i, where applyWithFlags reads it later.
            QrHelperFunctions_DDRM.divideElements_Bcol(indexU, numRows, numCols, ds, dataBi, i, div);

            colWork[i] = 1;
            rowBeta[i] = div / normF;
            // Only columns right of i are updated, since column i now stores the reflector.
            applyRightReflector(this.bidiag, rowBeta[i], i + 1, i, numRows);

            // Multiplying by max returns the diagonal to the original scale.
            dataBi[numCols * i + i] = -normF * max;

        } else {
            // A zero coefficient makes this reflector act as identity when the factors are
            // rebuilt.
            rowBeta[i] = 0;
        }
    }

    /**
     * 右边反射器, 使用 colWork 中的向量
     */
    public void applyRightReflector(DMatrixRMaj A, double gamma, int rowA0, int w0, int w1) {
        QrHelperFunctions_DDRM.rank1UpdateMultR(A, colWork, gamma, rowA0, w0, w1, rowWork);
    }

    /**
     * 对第 k 行执行 householder 变换, 与 householderColumn 对应
     */
    public void householderRow(int k) {
        double[] dataBi = bidiag.data;
        int startIndex = k * numCols + k + 1; // startIndex of the pivot

        // Largest absolute value among the numCols - k - 1 entries right of the diagonal.
        double normF = QrHelperFunctions_DDRM.findMax(dataBi, startIndex, numCols - k - 1);

        if (normF > 0) {
            double nu = QrHelperFunctions_DDRM.computeTauAndDivide(k + 1, numCols, dataBi, k * numCols, normF);
            double real = dataBi[startIndex];
            double gamma = 0;

            real = real + nu;

            // Copies the scaled entries from column k + 2 into colWork and leaves them in row k,
            // where applyInverse reads them.
            QrHelperFunctions_DDRM.divideElements_Brow(k + 2, numCols, colWork, dataBi, k * numCols, real);

            // resetting the pivot
            colWork[k + 1] = 1;

            colBeta[k] = gamma = real / nu;

            // Only rows k + 1 onward are updated; row k keeps the reflector.
            applyLeftReflector(bidiag, gamma, k + 1, k + 1, numCols);
            dataBi[startIndex] = -nu * normF;
        } else {
            colBeta[k] = 0;
        }
    }

    @Override
    public boolean decompose(DMatrixRMaj orig) {
        reset(orig);
        return decompose();
    }

    @Override
    public DMatrixRMaj applyWithFlags(DMatrixRMaj Vt, boolean transpose, boolean compact) {
        DMatrixRMaj V_t = shapeV(Vt, transpose, compact, numRows, numCols, minDim);


        CommonOps_DDRM.setIdentity(V_t);
        for (int i = 0; i < numRows; i++) {
            colWork[i] = 0.0;
        }

        // Running k downward applies the last reflector first, rebuilding the column-reflector
        // product from identity; the vector has an implicit 1 at k and continues down column k of
        // bidiag.
        for (int k = minDim - 1; k >= 0; k--) {
            colWork[k] = 1.0;
            for (int i = k + 1; i < numRows; i++) {
                colWork[i] = bidiag.get(i, k);
            }
            if (transpose)
                applyLeftReflector(V_t, rowBeta[k], k, k, numRows);
            else
                applyRightReflector(V_t, rowBeta[k], k, k, numRows);
        }
        return V_t;
    }

    @Override
    public DMatrixRMaj applyInverse(DMatrixRMaj U, boolean transpose, boolean compact) {
        DMatrixRMaj U_inv = shapeU(U, transpose, compact, numRows, numCols, minDim);

        // zero the matrix
        CommonOps_DDRM.setIdentity(U_inv);
        // The same reverse accumulation for row reflectors: each vector starts with an implicit 1
        // at k + 1, continues along row k, and pairs with colBeta[k].
        for (int k = minDim - 1; k >= 0; k--) {
            colWork[k + 1] = 1.0;
            for (int j = k + 2; j < numCols; j++) {
                colWork[j] = bidiag.get(k, j);
            }
            if (transpose) applyLeftReflector(U_inv, colBeta[k], k + 1, k + 1, numCols);
            else applyRightReflector(U_inv, colBeta[k], k + 1, k + 1, numCols);
        }
        return U_inv;
    }

    @Override
    public void solveDoubles(double[] diag, double[] off) {
        // diag needs numCols slots and off numCols - 1; for 3 columns, diag takes (0,0), (1,1),
        // (2,2) and off takes (0,1), (1,2).
        diag[0] = bidiag.get(0);
        for (int i = 1; i < numCols; i++) {
            diag[i] = bidiag.unsafe_get(i, i);
            off[i - 1] = bidiag.unsafe_get(i - 1, i);
        }
    }
}
