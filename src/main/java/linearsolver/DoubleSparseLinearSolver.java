/*
 * Adapts EJML's sparse LU solver to SparseLinearSolver for double matrices. The solver is built on
 * the adapter's lu object, so setMatrix factors into that shared decomposition, and the public
 * decomposition field sees the same state. setMatrix must succeed before solve or solveSparse is
 * called.
 */
package linearsolver;

import app.sparse.api.SparseLinearSolver;

import org.ejml.data.DMatrixRMaj;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.sparse.csc.linsol.lu.LinearSolverLu_DSCC;

import sparseadapter.DoubleSparseAdapter;

/** Solves a sparse system through the LU decomposition of the adapter (EJML's LU solver). */
public class DoubleSparseLinearSolver implements SparseLinearSolver<DMatrixSparseCSC, DMatrixRMaj> {
    public final DoubleSparseAdapter decomposition;
    private final LinearSolverLu_DSCC solver;

    public DoubleSparseLinearSolver(DoubleSparseAdapter decomposition) {
        this.decomposition = decomposition;
        this.solver = new LinearSolverLu_DSCC(decomposition.lu);
    }

    @Override
    public boolean setMatrix(DMatrixSparseCSC a) {
        // Passes on whether the factorisation succeeded.
        return solver.setA(a);
    }

    @Override
    public void solve(DMatrixRMaj b, DMatrixRMaj x) {
        solver.solve(b, x);
    }

    @Override
    public void solveSparse(DMatrixSparseCSC b, DMatrixSparseCSC x) {
        solver.solveSparse(b, x);
    }

    /**
     * True means solving may overwrite b, so a b needed later must be copied first.
     */
    @Override
    public boolean modifiesRightSide() {
        return solver.modifiesB();
    }

    @Override
    public boolean modifiesMatrix() {
        return solver.modifiesA();
    }
}
