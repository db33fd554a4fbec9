/*
 * Wraps the permutation that DoublePermutations.createOrdering builds for the requested
 * fill-reducing ordering in a DoubleSparseAdapter. For NONE that permutation is null, and
 * unhandled orderings throw.
 */
package app.sparse;

import app.matrix.api.ViewProvider;

import org.ejml.sparse.ComputePermutation;
import sparseadapter.DoubleSparseAdapter;

import org.ejml.data.DMatrixSparseCSC;
import org.ejml.sparse.FillReducing;

public class DoubleSparseOrderingFactory {

	/**
	 * Creates the adapter for the given fill-reducing ordering.
	 */
	public static ViewProvider<DMatrixSparseCSC> createOrdering(FillReducing ordering)
	{
		ComputePermutation<DMatrixSparseCSC> op = DoublePermutations.createOrdering(ordering);
		return new DoubleSparseAdapter(op);
	}
}
