/*
 * Every call goes straight to the one public LuUpLooking_FSCC. So decompose must run before the
 * determinant or singularity is read, and each new decompose replaces the state those reads use.
 */
package sparseadapter;

import app.matrix.api.MatrixDataProvider;

import org.ejml.data.Complex_F32;
import org.ejml.data.FMatrixSparseCSC;
import org.ejml.sparse.ComputePermutation;
import org.ejml.sparse.csc.decomposition.lu.LuUpLooking_FSCC;

/**
 * LU decomposition of a sparse matrix (EJML's up-looking LU) with an optional fill-reducing
 * ordering, seen through the project's decomposition interface. The decomposed value it offers is
 * the determinant.
 */
public class FloatSparseAdapter implements MatrixDataProvider<FMatrixSparseCSC> {
    public final LuUpLooking_FSCC lu;

    /** @param ordering fill-reducing ordering, or null for none */
    public FloatSparseAdapter(ComputePermutation<FMatrixSparseCSC> ordering) {
        lu = new LuUpLooking_FSCC(ordering);
    }

    @Override
    public boolean supportsBlocks() {
        // It reports whether the LU decomposition changes the matrix passed to decompose; when
        // true, a caller that needs that matrix afterwards keeps a copy.
        return lu.inputModified();
    }

    @Override
    public boolean decompose(org.ejml.data.Matrix matrix) {
        // Because of the cast, any matrix other than an FMatrixSparseCSC throws ClassCastException
        // rather than returning false.
        return lu.decompose((FMatrixSparseCSC) matrix);
    }

    /** The determinant of the last decomposed matrix. */
    @Override
    public Complex_F32 getMatrixData() {
        return lu.computeDeterminant();
    }

    public boolean isSingular() {
        return lu.isSingular();
    }
}
