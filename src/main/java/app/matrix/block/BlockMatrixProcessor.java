package app.matrix.block;

import app.matrix.api.BlockOperator;

import math.linalg.BlockDataUtil;
import math.linalg.MatrixUtil;

import org.ejml.data.FMatrixD1;
import org.ejml.data.FMatrixRBlock;
import org.ejml.data.catch__2;
import org.ejml.data.const_;
import org.ejml.data.goto__2;

/**
 * Drives a blocked decomposition over an FMatrixRBlock. initBuffers must run first, because the
 * other methods read input, blockLength and the window sizes that it sets.
 */
public class BlockMatrixProcessor implements BlockOperator<FMatrixRBlock> {
    public FMatrixRBlock input;
    public int blockLength;

    // temporary variables used internally while decomposing the matrix
    public final FMatrixRBlock tempCol = new FMatrixRBlock(1, 1);
    public final FMatrixRBlock tempRow = new FMatrixRBlock(1, 1);
    public final catch__2 tempColWindow = new catch__2();
    public final catch__2 blockWindow = new catch__2();
    public final catch__2 colWindow = new catch__2(tempCol);
    public final catch__2 rowWindow = new catch__2(tempRow);
    public final pabeles.concurrency.new__2<goto__2> workers = new pabeles.concurrency.new__2<>(goto__2::new);

    // scratch array, grown to the number of columns of the input
    public float[] work = new float[1];

    // when set, tempCol covers all columns and its window follows the block window
    public boolean transposed = false;

    /**
     * Returns a matrix of numRows rows, with min(numRows, numCols) columns when flatten is set and
     * numRows columns otherwise. For example, 5 rows and 3 columns give 5x3 when flattened and 5x5
     * when not. A null matrix is created, a matching one is reset, and a mismatched one throws
     * instead of being reshaped.
     */
    public static FMatrixRBlock reshapeOrCreate(FMatrixRBlock matrix,
                                                int numRows, int numCols, int blockLength,
                                                boolean flatten) {
        int maxRank = Math.min(numRows, numCols);
        if (flatten) {
            if (matrix == null) {
                matrix = new FMatrixRBlock(numRows, maxRank, blockLength);
                MatrixUtil.reset(matrix);
            } else if (matrix.numRows != numRows || matrix.numCols != maxRank) {
                throw new IllegalArgumentException("Unexpected matrix dimension. Found " + matrix.numRows + " " + matrix.numCols);
            } else {
                MatrixUtil.reset(matrix);
            }
        } else if (matrix == null) {
            matrix = new FMatrixRBlock(numRows, numRows, blockLength);
            MatrixUtil.reset(matrix);
        } else if (matrix.numRows != numRows || matrix.numCols != numRows) {
            throw new IllegalArgumentException("Unexpected matrix dimension. Found " + matrix.numRows + " " + matrix.numCols);
        } else {
            MatrixUtil.reset(matrix);
        }

        return matrix;
    }


    /**
     * col takes the block window's bounds. It starts where the block ends and runs to the backing
     * matrix's full column count, so it covers the columns to the right of the current block.
     */
    public void processColumnBlock(catch__2 col) {
        updateWindows();

        const_ block = this.blockWindow;
        col.if__4 = block.if__4;
        col.new__4 = block.new__4;
        col.for__4 = block.try__4;
        col.try__4 = ((FMatrixD1) block.do__5).numCols;

        const_ tempCol = this.colWindow;
        const_ tempRow = this.rowWindow;

        // tempRow is reshaped, without keeping its data, to the column window's width by col's
        // width. This must happen before the multiply below writes into it.
        tempRow.if__4 = tempRow.for__4 = 0;
        tempRow.new__4 = tempCol.try__4 - tempCol.for__4;
        tempRow.try__4 = col.try__4 - col.for__4;
        ((FMatrixD1) tempRow.do__5).reshape(tempRow.new__4, tempRow.try__4, false);

        // When nothing lies to the right of the block, only the transposed setup still computes
        // the column block.
        if (col.try__4 > col.for__4) {
            BlockColumnOps.computeColumnBlock(blockLength, blockWindow, colWindow, workers, work, blockWindow.for__4);
            BlockDataUtil.multTransA(blockLength, colWindow, col, rowWindow);
            BlockColumnOps.multAdd(blockLength, blockWindow, rowWindow, col);
        } else if (transposed) {
            BlockColumnOps.computeColumnBlock(blockLength, blockWindow, colWindow, workers, work, blockWindow.for__4);
        }
    }

    @Override
    public boolean supportsBlocks() {
        return true;
    }

    /**
     * Applies the block updates to A one column block at a time. Sizes come from input, so
     * initBuffers must have been called with a matrix of matching shape.
     */
    public void loadMatrix(FMatrixRBlock A) {
        int maxRank = Math.min(input.numCols, input.numRows);

        catch__2 Abw = new catch__2(A);
        const_ tempCol = colWindow;
        const_ tempRow = rowWindow;

        colWindow.if__4 = colWindow.for__4 = 0;
        blockWindow.new__4 = colWindow.new__4 = input.numRows;
        rowWindow.for__4 = rowWindow.if__4 = 0;

        // Steps by blockLength up to min(rows, cols), and the last block is clipped to numCols.
        // For example, 10 columns with blockLength 4 give blocks 0-4, 4-8 and 8-10.
        for (int i = 0; i < maxRank; i += blockLength) {
            blockWindow.for__4 = i;
            blockWindow.try__4 = Math.min(i + blockLength, input.numCols);
            blockWindow.if__4 = i;
            Abw.if__4 = i;

            updateWindows();

            tempRow.if__4 = 0;
            tempRow.for__4 = 0;
            tempRow.new__4 = tempCol.try__4 - tempCol.for__4;
            tempRow.try__4 = Abw.try__4 - Abw.for__4;
            ((FMatrixD1) tempRow.do__5).reshape(tempRow.new__4, tempRow.try__4, false);

            // In the transposed setup computeColumnBlock is skipped here, and only the multiply
            // and add run.
            if (!transposed) {
                BlockColumnOps.computeColumnBlock(blockLength, blockWindow, colWindow, workers, work, blockWindow.for__4);
            }
            BlockDataUtil.multTransA(blockLength, colWindow, Abw, rowWindow);
            BlockColumnOps.multAdd(blockLength, blockWindow, rowWindow, Abw);
        }
    }

    /**
     * Decomposes in place block by block. It returns false at the first column block that fails,
     * and leaves the blocks before it as already processed.
     */
    @Override
    public boolean decompose(FMatrixRBlock A) {
        initBuffers(A);

        int minLength = Math.min(A.numCols, A.numRows);

        for (int i = 0; i < minLength; i += blockLength) {
            blockWindow.for__4 = i;
            blockWindow.try__4 = Math.min(A.numCols, i + blockLength);
            blockWindow.if__4 = i;

            // Each block is decomposed before processColumnBlock updates the trailing columns, so
            // the order of these two calls matters.
            if (!BlockColumnOps.decomposeColumnBlock(blockLength, blockWindow, work)) {
                return false;
            }
            processColumnBlock(tempColWindow);
        }
        return true;
    }

    public FMatrixRBlock getInput() {
        return input;
    }

    public void setTransposed(boolean transposed) {
        this.transposed = transposed;
    }

    /**
     * In the transposed setup colWindow mirrors all four bounds of blockWindow. Otherwise its end
     * is the block width, for example block 8-12 gives 4, because tempCol is only one block wide.
     */
    public final void updateWindows() {
        if (transposed) {
            colWindow.for__4 = blockWindow.for__4;
            colWindow.try__4 = blockWindow.try__4;
            colWindow.if__4 = blockWindow.if__4;
            colWindow.new__4 = blockWindow.new__4;
        } else {
            colWindow.try__4 = blockWindow.try__4 - blockWindow.for__4;
            colWindow.if__4 = blockWindow.if__4;
        }
    }

    /**
     * Copies dataMatrix's blockLength into both temporaries and keeps a reference to dataMatrix as
     * input. tempCol is min(blockLength, numCols) wide, so a 3-column matrix with blockLength 4
     * gives width 3.
     */
    public final void initBuffers(FMatrixRBlock dataMatrix) {
        blockLength = tempCol.blockLength = tempRow.blockLength = dataMatrix.blockLength;
        input = dataMatrix;
        tempColWindow.do__5 = dataMatrix;

        int widthL = Math.min(blockLength, dataMatrix.numCols);
        tempCol.reshape(dataMatrix.numRows, widthL, false);
        tempRow.reshape(widthL, dataMatrix.numRows, false);

        blockWindow.do__5 = input;
        colWindow.new__4 = blockWindow.new__4 = dataMatrix.numRows;

        // work only ever grows, so a smaller later matrix reuses the larger array.
        if (work.length < dataMatrix.numCols)
            work = new float[dataMatrix.numCols];

        // This runs after the narrow reshape above and widens tempCol to every column.
        if (transposed) {
            tempCol.reshape(dataMatrix.numRows, dataMatrix.numCols, false);
        }
    }
}
