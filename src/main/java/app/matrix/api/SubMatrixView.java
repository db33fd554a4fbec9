/*
 * Extends the block operator contract with extraction of a matrix, an integer range array and the
 * block length.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface SubMatrixView<T extends Matrix> extends BlockOperator<T> {
    T extract(T matrixBlock);
    int[] getRange();
    int getBlockLength();
}
