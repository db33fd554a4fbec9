/*
 * Declares what a sparse QR solve reads from a decomposition of a double CSC matrix. Call
 * decompose first and check its result and isSingular; only then read the row pivots, the
 * Householder vectors with their betas, R and the optional column permutation.
 */
package app.sparse.decompose;

import org.ejml.data.IGrowArray;
import org.ejml.data.DMatrixSparseCSC;

/**
 * A QR decomposition of a sparse matrix by Householder reflections, as a solve operation uses it:
 * the row pivots, the reflectors (one column each, with its scale), the triangular factor and the
 * optional column (fill-reducing) permutation.
 */
public interface DoubleSparseDecomposition {
    interface Pivots {
        int[] getIndices();
    }

    boolean decompose(DMatrixSparseCSC matrix);

    boolean isSingular();

    /** true when decompose changes its input. */
    boolean modifiesInput();

    Pivots getRowPivots();

    /** The Householder vectors, one per column. */
    DMatrixSparseCSC getColumnFactors();

    /** The scale (beta) of the Householder vector of the column. */
    double getColumnScale(int column);

    /** The upper triangular factor R. */
    DMatrixSparseCSC getTriangular();

    boolean hasColumnPermutation();

    int[] getColumnPermutation();

    IGrowArray getIntWorkspace();
}
