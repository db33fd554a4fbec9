package app.sparse;

import java.util.Random;

import org.ejml.sparse.ComputePermutation;
import org.ejml.UtilEjml;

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
	public static ComputePermutation<DMatrixSparseCSC> createOrdering(FillReducing approach)
	{
		// A null approach makes the switch throw NullPointerException.
		switch( approach ) {
		case NONE:
			return null;

		case IDENTITY:
			return new ComputePermutation<>(true,true) {
				@Override
				public void process(DMatrixSparseCSC m) {
					// Resized on every call, so the permutations match the current matrix even
					// when its size changes between calls.
					prow.reshape(m.numRows);
					pcol.reshape(m.numCols);
					fillIdentity(prow);
					fillIdentity(pcol);
				}
			};

		case RANDOM:
			return new ComputePermutation<>(true,true) {
				@Override
				public void process(DMatrixSparseCSC m) {
					prow.reshape(m.numRows);
					pcol.reshape(m.numCols);
					fillIdentity(prow);
					fillIdentity(pcol);

					Random temp;
					// The lock covers only drawing a seed from the shared generator; both shuffles
					// then use a private Random outside it.
					synchronized( random ) {
						temp = new Random(random.nextInt());
					}

					UtilEjml.shuffle(prow.data, prow.length,0, prow.length, temp);
					UtilEjml.shuffle(pcol.data,pcol.length,0,pcol.length,temp);
				}
			};

		default:
			throw new RuntimeException("Unknown "+approach);
		}
	}
}
