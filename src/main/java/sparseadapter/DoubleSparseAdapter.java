/*
 * Every call goes straight to the one public LuUpLooking_DSCC. So decompose must run before the
 * determinant or singularity is read, and each new decompose replaces the state those reads use.
 */
package sparseadapter;

import app.matrix.api.ViewProvider;

import org.ejml.data.Complex_F64;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.sparse.ComputePermutation;
import org.ejml.sparse.csc.decomposition.lu.LuUpLooking_DSCC;

/**
 * LU decomposition of a sparse matrix (EJML's up-looking LU) with an optional fill-reducing
 * ordering, seen through the project's decomposition interface. The decomposed value it offers is
 * the determinant.
 */
public class DoubleSparseAdapter implements ViewProvider<DMatrixSparseCSC> {
    public final LuUpLooking_DSCC lu;

    /** @param ordering fill-reducing ordering, or null for none */
    public DoubleSparseAdapter(ComputePermutation<DMatrixSparseCSC> ordering) {
        lu = new LuUpLooking_DSCC(ordering);
    }

    @Override
    public boolean supportsBlocks() {
        // It reports whether the LU decomposition changes the matrix passed to decompose; when
        // true, a caller that needs that matrix afterwards keeps a copy.
        return lu.inputModified();
    }

    @Override
    public boolean decompose(org.ejml.data.Matrix matrix) {
        // Because of the cast, any matrix other than a DMatrixSparseCSC throws ClassCastException
        // rather than returning false.
        return lu.decompose((DMatrixSparseCSC) matrix);
    }

    /** The determinant of the last decomposed matrix. */
    @Override
    public Complex_F64 getDataView() {
        return lu.computeDeterminant();
    }

    public boolean isSingular() {
        return lu.isSingular();
    }
}
