package app.sparse;

import java.util.Random;

import ordering.SparseOrdering;
import util.Shuffler;

import org.ejml.data.DMatrixSparseCSC;
import org.ejml.data.IGrowArray;
import org.ejml.sparse.FillReducing;

public class DoublePermutations {
	/**
	 * The fixed seed makes the series of RANDOM orderings repeat from run to run; this instance is
	 * shared by every ordering the class creates.
	 */
	public final static Random random = new Random(234234);

	/**
	 * Sets the permutation index to the identity permutation
	 */
	public static void fillIdentity( IGrowArray perm) {
		fillIdentityValues(perm);
	}

	/**
	 * Sets values of the permutation vector to be the identity.
	 * @param perm permutation vector.
	 */
	public static void fillIdentityValues(IGrowArray perm ) {
		// Only the first perm.length entries are written; spare capacity is left as it is.
		for( int i = 0; i < perm.length; i++ )
			perm.data[i] = i;
	}
	
	/**
	 * Creates the ordering for the given approach; NONE gives null.
	 */
	public static SparseOrdering<DMatrixSparseCSC> createOrdering(FillReducing approach)
	{
		// A null approach makes the switch throw NullPointerException.
		switch( approach ) {
		case NONE:
			return null;

		case IDENTITY:
			return new SparseOrdering<>(true,true) {
				@Override
				public void order(DMatrixSparseCSC m) {
					// Resized on every call, so the permutations match the current matrix even
					// when its size changes between calls.
					rowPermutation.reshape(m.numRows);
					colPermutation.reshape(m.numCols);
					fillIdentity(rowPermutation);
					fillIdentity(colPermutation);
				}
			};

		case RANDOM:
			return new SparseOrdering<>(true,true) {
				@Override
				public void order(DMatrixSparseCSC m) {
					rowPermutation.reshape(m.numRows);
					colPermutation.reshape(m.numCols);
					fillIdentity(rowPermutation);
					fillIdentity(colPermutation);

					Random temp;
					// The lock covers only drawing a seed from the shared generator; both shuffles
					// then use a private Random outside it.
					synchronized( random ) {
						temp = new Random(random.nextInt());
					}

					Shuffler.shuffle(rowPermutation.data, rowPermutation.length,0, rowPermutation.length, temp);
					Shuffler.shuffle(colPermutation.data,colPermutation.length,0,colPermutation.length,temp);
				}
			};

		default:
			throw new RuntimeException("Unknown "+approach);
		}
	}
}
