/*
 * Wraps the permutation that FloatPermutations.createOrdering builds for the requested
 * fill-reducing ordering in a FloatSparseAdapter. For NONE that permutation is null, and unhandled
 * orderings throw.
 */
package app.sparse;

import app.matrix.api.MatrixDataProvider;

import org.ejml.sparse.ComputePermutation;
import sparseadapter.FloatSparseAdapter;

import org.ejml.data.FMatrixSparseCSC;
import org.ejml.sparse.FillReducing;

public class FloatSparseOrderingFactory {

	/**
	 * Creates the adapter for the given fill-reducing ordering.
	 */
	public static MatrixDataProvider<FMatrixSparseCSC> createOrdering(FillReducing ordering)
	{
		ComputePermutation<FMatrixSparseCSC> op = FloatPermutations.createOrdering(ordering);
		return new FloatSparseAdapter(op);
	}
}
