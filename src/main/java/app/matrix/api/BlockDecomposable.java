/*
 * Base contract that reports whether block input is supported and decomposes a given matrix,
 * returning success.
 */
package app.matrix.api;

import org.ejml.data.Matrix;

public interface BlockDecomposable<T extends Matrix> {
    boolean supportsBlocks();
    boolean decompose(T matrixBlock);
}
