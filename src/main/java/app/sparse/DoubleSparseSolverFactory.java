package app.sparse;

import app.sparse2.SparseSolveOp;

import solver.SparseSolverFactory;
import org.ejml.sparse.ComputePermutation;
import sparseadapter.DoubleSparseAdapter;
import orderingadapter.DoubleOrderingAdapter;
import linearsolver.DoubleSparseLinearSolver;

import org.ejml.data.DMatrixRMaj;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.sparse.FillReducing;

public class DoubleSparseSolverFactory {

	/**
	 * Creates a linear solver using the given fill-reducing ordering.
	 */
	public static SparseSolverFactory<DMatrixSparseCSC, DMatrixRMaj> createSolver(FillReducing ordering)
	{
		// For FillReducing.NONE the ordering is null and the adapter is built with null.
		ComputePermutation<DMatrixSparseCSC> op = DoublePermutations.createOrdering(ordering);
		DoubleSparseAdapter alg = new DoubleSparseAdapter(op);

		return new DoubleSparseLinearSolver(alg);
	}

	/**
	 * Creates a linear solver on top of the ordering adapter for the given fill-reducing ordering.
	 */
	public static SparseSolverFactory<DMatrixSparseCSC, DMatrixRMaj> createOrderedSolver(FillReducing ordering)
	{
		// Same ordering choice as createSolver; only the adapter and the returned solver type
		// differ.
		ComputePermutation<DMatrixSparseCSC> op = DoublePermutations.createOrdering(ordering);
		DoubleOrderingAdapter alg = new DoubleOrderingAdapter(op);

		return new SparseSolveOp(alg);
	}
}
