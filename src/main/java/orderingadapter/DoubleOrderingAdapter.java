/*
 * Adapts EJML's QrLeftLookingDecomposition_DSCC to the DoubleSparseDecomposition interface by
 * forwarding each method to the public qr field. A solver reads through it the Householder vectors
 * V with their beta scales, the upper triangular R, the row pivots and the fill-reducing column
 * permutation. decompose(matrix) must run first, because every getter reads state left by the
 * latest call.
 */
package orderingadapter;

import app.sparse.decompose.DoubleSparseDecomposition;

import org.ejml.data.IGrowArray;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.sparse.ComputePermutation;
import org.ejml.sparse.csc.decomposition.qr.QrLeftLookingDecomposition_DSCC;

/** EJML's left-looking sparse QR, with an optional fill-reducing ordering, for the solve operation. */
public class DoubleOrderingAdapter implements DoubleSparseDecomposition {
    public final QrLeftLookingDecomposition_DSCC qr;

    /** @param ordering fill-reducing ordering, or null for none */
    public DoubleOrderingAdapter(ComputePermutation<DMatrixSparseCSC> ordering) {
        qr = new QrLeftLookingDecomposition_DSCC(ordering);
    }

    @Override
    public boolean decompose(DMatrixSparseCSC matrix) {
        return qr.decompose(matrix);
    }

    @Override
    public boolean isSingular() {
        return qr.isSingular();
    }

    @Override
    public boolean modifiesInput() {
        // When this is true, a caller that still needs the matrix after decompose must pass in a
        // copy.
        return qr.inputModified();
    }

    @Override
    public Pivots getRowPivots() {
        // The lambda reads pinv each time it is called, so the Pivots follow the latest decompose
        // and not the one current when getRowPivots ran.
        return () -> qr.getStructure().getPinv();
    }

    @Override
    public DMatrixSparseCSC getColumnFactors() {
        return qr.getV();
    }

    @Override
    public double getColumnScale(int column) {
        return qr.getBeta(column);
    }

    @Override
    public DMatrixSparseCSC getTriangular() {
        return qr.getR();
    }

    @Override
    public boolean hasColumnPermutation() {
        // When this is false, there is no fill permutation to apply and getColumnPermutation
        // should not be relied on.
        return qr.isFillPermutated();
    }

    @Override
    public int[] getColumnPermutation() {
        return qr.getFillPermutation();
    }

    @Override
    public IGrowArray getIntWorkspace() {
        return qr.getGwork();
    }
}
