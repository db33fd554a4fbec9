/*
 * Copies each input matrix into a reusable buffer, tests whether the copy is symmetric within the
 * tolerance, and hands the copy to one of two decompositions built by the same factory call,
 * differing only in their last flag.
 */
package app.dorvitec;

import app.matrix.api.MatrixTransform;
import app.matrix.factory.FloatDecompositions;
import org.ejml.dense.row.MatrixFeatures_FDRM;

import org.ejml.data.FMatrixRMaj;

/** Picks one of two decompositions, depending on a check of the input against the tolerance. */
public class ConditionalFloatSolver implements MatrixTransform<FMatrixRMaj> {

    public MatrixTransform<FMatrixRMaj> plainSolver;
    public MatrixTransform<FMatrixRMaj> pivotSolver;
    public float tolerance;
    public FMatrixRMaj work = new FMatrixRMaj(1,1);
    public boolean transpose;
    public boolean nearSingular;

    public ConditionalFloatSolver(int matrixSize, boolean lower, float tolerance) {
        pivotSolver = FloatDecompositions.create(matrixSize,lower,true);
        plainSolver = FloatDecompositions.create(matrixSize,lower,false);
        transpose = lower;
       this.tolerance = tolerance;
    }

    @Override
    public boolean supportsBlocks() {
        return false;
    }

    @Override
    public boolean decompose(FMatrixRMaj A) {
        work.setTo(A);
        // nearSingular holds the symmetry result; when true the decomposition built with the flag
        // true runs, otherwise the one built with false runs.
        nearSingular = MatrixFeatures_FDRM.isSymmetric(work, tolerance);

        if( nearSingular )
            return pivotSolver.decompose(work);
        else
            return plainSolver.decompose(work);
    }

}
