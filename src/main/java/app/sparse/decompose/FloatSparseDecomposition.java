/*
 * Declares what a sparse QR solve reads from a decomposition of a float CSC matrix. Call decompose
 * first and check its result and isSingular; only then read the row pivots, the Householder
 * vectors with their betas, R and the optional column permutation.
 */
package app.sparse.decompose;

import org.ejml.data.IGrowArray;
import org.ejml.data.FMatrixSparseCSC;

/**
 * A QR decomposition of a sparse matrix by Householder reflections, as a solve operation uses it:
 * the row pivots, the reflectors (one column each, with its scale), the triangular factor and the
 * optional column (fill-reducing) permutation.
 */
public interface FloatSparseDecomposition {
    interface Pivots {
        int[] getIndices();
    }

    boolean decompose(FMatrixSparseCSC matrix);

    boolean isSingular();

    /** true when decompose changes its input. */
    boolean modifiesInput();

    Pivots getRowPivots();

    /** The Householder vectors, one per column. */
    FMatrixSparseCSC getColumnFactors();

    /** The scale (beta) of the Householder vector of the column. */
    float getColumnScale(int column);

    /** The upper triangular factor R. */
    FMatrixSparseCSC getTriangular();

    boolean hasColumnPermutation();

    int[] getColumnPermutation();

    IGrowArray getIntWorkspace();
}
