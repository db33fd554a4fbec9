/*
 * Adapts EJML's sparse LU solver to SparseLinearSolver for float matrices. The solver works on the
 * adapter's lu object, so factoring through setMatrix changes state that the public decomposition
 * field shares. setMatrix has to succeed before either solve method is used.
 */
package linearsolver;

import app.sparse.api.SparseLinearSolver;

import org.ejml.data.FMatrixRMaj;
import org.ejml.data.FMatrixSparseCSC;
import org.ejml.sparse.csc.linsol.lu.LinearSolverLu_FSCC;

import sparseadapter.FloatSparseAdapter;

/** Solves a sparse system through the LU decomposition of the adapter (EJML's LU solver). */
public class FloatSparseLinearSolver implements SparseLinearSolver<FMatrixSparseCSC, FMatrixRMaj> {
    public final FloatSparseAdapter decomposition;
    private final LinearSolverLu_FSCC solver;

    public FloatSparseLinearSolver(FloatSparseAdapter decomposition) {
        this.decomposition = decomposition;
        this.solver = new LinearSolverLu_FSCC(decomposition.lu);
    }

    @Override
    public boolean setMatrix(FMatrixSparseCSC a) {
        // Passes on whether the factorisation succeeded.
        return solver.setA(a);
    }

    @Override
    public void solve(FMatrixRMaj b, FMatrixRMaj x) {
        solver.solve(b, x);
    }

    @Override
    public void solveSparse(FMatrixSparseCSC b, FMatrixSparseCSC x) {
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
