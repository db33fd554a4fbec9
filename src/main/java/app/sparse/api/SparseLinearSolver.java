package app.sparse.api;

import org.ejml.data.Matrix;

import solver.SparseSolverFactory;

/** A sparse linear solver, as the solve operations implement it. */
public interface SparseLinearSolver<S extends Matrix, D extends Matrix> extends SparseSolverFactory<S, D> {
}
