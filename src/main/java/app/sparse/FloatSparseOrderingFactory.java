package app.sparse;

import app.matrix.api.MatrixDataProvider;

import ordering.SparseOrdering;
import sparseadapter.FloatSparseAdapter;

import org.ejml.data.FMatrixSparseCSC;
import org.ejml.sparse.FillReducing;

public class FloatSparseOrderingFactory {

	/**
	 * Creates the adapter for the given fill-reducing ordering.
	 */
	public static MatrixDataProvider<FMatrixSparseCSC> createOrdering(FillReducing ordering)
	{
		// For FillReducing.NONE the adapter receives a null ordering.
		SparseOrdering<FMatrixSparseCSC> op = FloatPermutations.createOrdering(ordering);
		return new FloatSparseAdapter(op);
	}
}
