package app.sparse;

import app.sparse2.FloatSparseSolveOp;

import solver.SparseSolverFactory;
import org.ejml.sparse.ComputePermutation;
import sparseadapter.FloatSparseAdapter;
import orderingadapter.FloatOrderingAdapter;
import linearsolver.FloatSparseLinearSolver;

import org.ejml.data.FMatrixRMaj;
import org.ejml.data.FMatrixSparseCSC;
import org.ejml.sparse.FillReducing;

public class FloatSparseSolverFactory {

	/**
	 * Creates a linear solver using the given fill-reducing ordering.
	 */
	public static SparseSolverFactory<FMatrixSparseCSC, FMatrixRMaj> createSolver(FillReducing ordering)
	{
		// For FillReducing.NONE the ordering is null and the adapter is built with null.
		ComputePermutation<FMatrixSparseCSC> op = FloatPermutations.createOrdering(ordering);
		FloatSparseAdapter alg = new FloatSparseAdapter(op);

		return new FloatSparseLinearSolver(alg);
	}

	/**
	 * Creates a linear solver on top of the ordering adapter for the given fill-reducing ordering.
	 */
	public static SparseSolverFactory<FMatrixSparseCSC, FMatrixRMaj> createOrderedSolver(FillReducing ordering)
	{
		// Same ordering choice as createSolver; only the adapter and the returned solver type
		// differ.
		ComputePermutation<FMatrixSparseCSC> op = FloatPermutations.createOrdering(ordering);
		FloatOrderingAdapter alg = new FloatOrderingAdapter(op);

		return new FloatSparseSolveOp(alg);
	}
}
