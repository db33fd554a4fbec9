/*
 * Adapts EJML's QrLeftLookingDecomposition_FSCC to the FloatSparseDecomposition interface in
 * single precision, forwarding each method to the public qr field. A solver gets from it the
 * Householder vectors V with their float beta scales, the triangular R, the row pivots and the
 * fill-reducing column permutation. decompose(matrix) has to be called before any getter, because
 * the getters only read what the latest decomposition left behind.
 */
package orderingadapter;

import app.sparse.decompose.FloatSparseDecomposition;

import org.ejml.data.IGrowArray;
import org.ejml.data.FMatrixSparseCSC;
import org.ejml.sparse.ComputePermutation;
import org.ejml.sparse.csc.decomposition.qr.QrLeftLookingDecomposition_FSCC;

/** EJML's left-looking sparse QR, with an optional fill-reducing ordering, for the solve operation. */
public class FloatOrderingAdapter implements FloatSparseDecomposition {
    public final QrLeftLookingDecomposition_FSCC qr;

    /** @param ordering fill-reducing ordering, or null for none */
    public FloatOrderingAdapter(ComputePermutation<FMatrixSparseCSC> ordering) {
        qr = new QrLeftLookingDecomposition_FSCC(ordering);
    }

    @Override
    public boolean decompose(FMatrixSparseCSC matrix) {
        return qr.decompose(matrix);
    }

    @Override
    public boolean isSingular() {
        return qr.isSingular();
    }

    @Override
    public boolean modifiesInput() {
        // When this is true, decompose overwrites the matrix passed in, so a caller that still
        // needs it must pass in a copy.
        return qr.inputModified();
    }

    @Override
    public Pivots getRowPivots() {
        // pinv is looked up each time the lambda runs, so the pivots always belong to the most
        // recent decompose.
        return () -> qr.getStructure().getPinv();
    }

    @Override
    public FMatrixSparseCSC getColumnFactors() {
        return qr.getV();
    }

    @Override
    public float getColumnScale(int column) {
        return qr.getBeta(column);
    }

    @Override
    public FMatrixSparseCSC getTriangular() {
        return qr.getR();
    }

    @Override
    public boolean hasColumnPermutation() {
        // When this is false, no fill-reducing ordering was applied and the column permutation is
        // not meaningful.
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
