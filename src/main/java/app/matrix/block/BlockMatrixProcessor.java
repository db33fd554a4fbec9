/*
 * Computes a blocked Householder QR decomposition of a row-block float matrix with EJML's block
 * routines, then yields Q and R from it. decompose must run first. Its initBuffers call records
 * the input and sizes the scratch matrices. Each column block is then factored in place, and
 * processColumnBlock applies that block's reflectors to the columns on its right. The window
 * fields are shared state that updateWindows keeps aligned with blockWindow. In transposed mode
 * the W matrix of every block stays in tempCol, so loadMatrix can reuse it instead of rebuilding
 * it.
 */
package app.matrix.block;

import app.matrix.api.BlockOperator;

import org.ejml.data.FGrowArray;
import org.ejml.data.FMatrixD1;
import org.ejml.data.FMatrixRBlock;
import org.ejml.data.FSubmatrixD1;
import org.ejml.data.Submatrix;
import org.ejml.dense.block.MatrixMult_FDRB;
import org.ejml.dense.block.MatrixOps_FDRB;
import org.ejml.dense.block.decomposition.qr.BlockHouseHolder_FDRB;

import pabeles.concurrency.GrowArray;

public class BlockMatrixProcessor implements BlockOperator<FMatrixRBlock> {
    /**
     * The matrix last passed to decompose, factored in place; compute and computeInPlace read it,
     * so they need a prior decompose.
     */
    public FMatrixRBlock input;
    /**
     * Copied from the input's block length in initBuffers; it sets the column block width in every
     * loop.
     */
    public int blockLength;

    // temporary variables used internally while decomposing the matrix
    public final FMatrixRBlock tempCol = new FMatrixRBlock(1, 1);
    public final FMatrixRBlock tempRow = new FMatrixRBlock(1, 1);
    public final FSubmatrixD1 tempColWindow = new FSubmatrixD1();
    public final FSubmatrixD1 blockWindow = new FSubmatrixD1();
    /**
     * colWindow views tempCol, where computeW_Column writes the W block; rowWindow views tempRow,
     * which receives W^T times the target columns.
     */
    public final FSubmatrixD1 colWindow = new FSubmatrixD1(tempCol);
    public final FSubmatrixD1 rowWindow = new FSubmatrixD1(tempRow);
    /**
     * Scratch pool handed to each computeW_Column call.
     */
    public final GrowArray<FGrowArray> workers = new GrowArray<>(FGrowArray::new);

    // scratch array, grown to the number of columns of the input
    public float[] work = new float[1];

    // when set, tempCol covers all columns and its window follows the block window
    public boolean transposed = false;

    /**
     * Returns a Q-shaped matrix set to identity. When flatten is set it is numRows by min(numRows,
     * numCols); otherwise it is numRows square. A null argument is allocated and a wrong-sized one
     * throws. For a 5x3 input, flatten gives 5x3 rather than 5x5.
     */
    public static FMatrixRBlock reshapeOrCreate(FMatrixRBlock matrix,
                                                int numRows, int numCols, int blockLength,
                                                boolean flatten) {
        int maxRank = Math.min(numRows, numCols);
        if (flatten) {
            if (matrix == null) {
                matrix = new FMatrixRBlock(numRows, maxRank, blockLength);
                MatrixOps_FDRB.setIdentity(matrix);
            } else if (matrix.numRows != numRows || matrix.numCols != maxRank) {
                throw new IllegalArgumentException("Unexpected matrix dimension. Found " + matrix.numRows + " " + matrix.numCols);
            } else {
                MatrixOps_FDRB.setIdentity(matrix);
            }
        } else if (matrix == null) {
            matrix = new FMatrixRBlock(numRows, numRows, blockLength);
            MatrixOps_FDRB.setIdentity(matrix);
        } else if (matrix.numRows != numRows || matrix.numCols != numRows) {
            throw new IllegalArgumentException("Unexpected matrix dimension. Found " + matrix.numRows + " " + matrix.numCols);
        } else {
            MatrixOps_FDRB.setIdentity(matrix);
        }

        return matrix;
    }


    /**
     * Applies the reflectors of the current column block to every column right of it. col is set
     * to rows row0..row1 and to columns from block.col1 to the end. W is built in colWindow,
     * rowWindow gets W^T times col, and multAdd_zeros folds the product back into col. When there
     * are no trailing columns, only transposed mode builds W, so the last block's W is also kept
     * for loadMatrix.
     */
    public void processColumnBlock(FSubmatrixD1 col) {
        updateWindows();

        Submatrix block = this.blockWindow;
        col.row0 = block.row0;
        col.row1 = block.row1;
        col.col0 = block.col1;
        col.col1 = ((FMatrixD1) block.original).numCols;

        Submatrix tempCol = this.colWindow;
        Submatrix tempRow = this.rowWindow;

        tempRow.row0 = tempRow.col0 = 0;
        tempRow.row1 = tempCol.col1 - tempCol.col0;
        tempRow.col1 = col.col1 - col.col0;
        ((FMatrixD1) tempRow.original).reshape(tempRow.row1, tempRow.col1, false);

        if (col.col1 > col.col0) {
            BlockHouseHolder_FDRB.computeW_Column(blockLength, blockWindow, colWindow, workers, work, blockWindow.col0);
            MatrixMult_FDRB.multTransA(blockLength, colWindow, col, rowWindow);
            BlockHouseHolder_FDRB.multAdd_zeros(blockLength, blockWindow, rowWindow, col);
        } else if (transposed) {
            BlockHouseHolder_FDRB.computeW_Column(blockLength, blockWindow, colWindow, workers, work, blockWindow.col0);
        }
    }

    @Override
    public boolean supportsBlocks() {
        return true;
    }

    /**
     * Applies the stored reflectors to A block by block from column 0, touching rows i and below;
     * A must have input.numRows rows. Outside transposed mode W is rebuilt for each block because
     * tempCol holds only one block. In transposed mode the W kept during decompose is read through
     * colWindow. For a 6x4 input with block length 2, the blocks start at columns 0 and 2.
     */
    public void loadMatrix(FMatrixRBlock A) {
        int maxRank = Math.min(input.numCols, input.numRows);

        // A view of A whose row start moves with each block, so the rows above the current block
        // are not changed.
        FSubmatrixD1 Abw = new FSubmatrixD1(A);
        Submatrix tempCol = colWindow;
        Submatrix tempRow = rowWindow;

        colWindow.row0 = colWindow.col0 = 0;
        blockWindow.row1 = colWindow.row1 = input.numRows;
        rowWindow.col0 = rowWindow.row0 = 0;

        for (int i = 0; i < maxRank; i += blockLength) {
            blockWindow.col0 = i;
            blockWindow.col1 = Math.min(i + blockLength, input.numCols);
            blockWindow.row0 = i;
            Abw.row0 = i;

            updateWindows();

            tempRow.row0 = 0;
            tempRow.col0 = 0;
            tempRow.row1 = tempCol.col1 - tempCol.col0;
            tempRow.col1 = Abw.col1 - Abw.col0;
            ((FMatrixD1) tempRow.original).reshape(tempRow.row1, tempRow.col1, false);

            if (!transposed) {
                BlockHouseHolder_FDRB.computeW_Column(blockLength, blockWindow, colWindow, workers, work, blockWindow.col0);
            }
            MatrixMult_FDRB.multTransA(blockLength, colWindow, Abw, rowWindow);
            BlockHouseHolder_FDRB.multAdd_zeros(blockLength, blockWindow, rowWindow, Abw);
        }
    }

    /**
     * Factors A in place one column block at a time. It returns false as soon as a block fails,
     * which leaves A partly factored. For a 10x7 matrix with block length 3, the blocks span
     * columns 0-2, 3-5 and 6.
     */
    @Override
    public boolean decompose(FMatrixRBlock A) {
        // Must run before the loop: it records A as input and sizes tempCol, tempRow and work for
        // it.
        initBuffers(A);

        // Only min(rows, cols) columns get reflectors; for a wide matrix the extra columns are
        // updated as trailing columns but never factored.
        int minLength = Math.min(A.numCols, A.numRows);

        for (int i = 0; i < minLength; i += blockLength) {
            blockWindow.col0 = i;
            blockWindow.col1 = Math.min(A.numCols, i + blockLength);
            blockWindow.row0 = i;

            if (!BlockHouseHolder_FDRB.decomposeQR_block_col(blockLength, blockWindow, work)) {
                return false;
            }
            // The original of tempColWindow is A (set in initBuffers); processColumnBlock sets its
            // bounds for each block.
            processColumnBlock(tempColWindow);
        }
        return true;
    }

    /**
     * Q of the last decomposition: loadMatrix turns an identity into Q^T, whose transpose is
     * copied into Q (its first min(rows, cols) columns when compact).
     */
    @Override
    public FMatrixRBlock compute(FMatrixRBlock Q, boolean compact) {
        // Shapes Q from the input's dimensions; the copy loop below then writes each of its
        // entries.
        Q = reshapeOrCreate(Q, input.numRows, input.numCols, blockLength, compact);
        // qt is always input.numRows square and newly allocated on each call; loadMatrix applies
        // the stored reflectors to this identity.
        FMatrixRBlock qt = new FMatrixRBlock(input.numRows, input.numRows, blockLength);
        MatrixOps_FDRB.setIdentity(qt);
        loadMatrix(qt);
        // Copies the transpose, Q(i, j) = qt(j, i), over Q's columns only; with compact on a 5x3
        // input, j runs 0..2.
        for (int i = 0; i < Q.numRows; i++) {
            for (int j = 0; j < Q.numCols; j++) {
                Q.set(i, j, qt.get(j, i));
            }
        }
        return Q;
    }

    /**
     * R of the last decomposition: the upper triangle of the decomposed input, zero below;
     * min(rows, cols) rows when compact.
     */
    @Override
    public FMatrixRBlock computeInPlace(FMatrixRBlock R, boolean compact) {
        // A 5x3 input gives 3 rows when compact and 5 when not; R always has input.numCols
        // columns.
        int rows = compact ? Math.min(input.numRows, input.numCols) : input.numRows;
        if (R == null) {
            R = new FMatrixRBlock(rows, input.numCols, blockLength);
        } else if (R.numRows != rows || R.numCols != input.numCols) {
            throw new IllegalArgumentException("Unexpected matrix dimension. Found " + R.numRows + " " + R.numCols);
        }
        // Zeroing the lower triangle first clears old data in a passed R, since copyTriangle then
        // writes only the upper triangle.
        MatrixOps_FDRB.zeroTriangle(false, R);
        MatrixOps_FDRB.copyTriangle(true, input, R);
        return R;
    }

    public FMatrixRBlock getInput() {
        return input;
    }

    /**
     * Must be set before decompose, because initBuffers widens tempCol only when this flag is on.
     */
    public void setTransposed(boolean transposed) {
        this.transposed = transposed;
    }

    /**
     * Keeps colWindow in step with blockWindow. In transposed mode it takes the same rows and
     * columns inside the full-width tempCol. Otherwise it takes only the block's width and row
     * start and leaves its column start as it is.
     */
    public final void updateWindows() {
        if (transposed) {
            colWindow.col0 = blockWindow.col0;
            colWindow.col1 = blockWindow.col1;
            colWindow.row0 = blockWindow.row0;
            colWindow.row1 = blockWindow.row1;
        } else {
            colWindow.col1 = blockWindow.col1 - blockWindow.col0;
            colWindow.row0 = blockWindow.row0;
        }
    }

    /**
     * Binds the processor to dataMatrix and sizes the scratch buffers. tempCol becomes numRows by
     * min(blockLength, numCols), tempRow gets the transposed shape, and work only grows, to
     * numCols. For example, a 10x7 input with block length 3 gives a 10x3 tempCol.
     */
    public final void initBuffers(FMatrixRBlock dataMatrix) {
        blockLength = tempCol.blockLength = tempRow.blockLength = dataMatrix.blockLength;
        input = dataMatrix;
        tempColWindow.original = dataMatrix;

        int widthL = Math.min(blockLength, dataMatrix.numCols);
        tempCol.reshape(dataMatrix.numRows, widthL, false);
        tempRow.reshape(widthL, dataMatrix.numRows, false);

        blockWindow.original = input;
        colWindow.row1 = blockWindow.row1 = dataMatrix.numRows;

        if (work.length < dataMatrix.numCols)
            work = new float[dataMatrix.numCols];

        // Transposed mode widens tempCol to the full input width, so each block's W can stay in
        // its own columns.
        if (transposed) {
            tempCol.reshape(dataMatrix.numRows, dataMatrix.numCols, false);
        }
    }
}
