/*
 * Checks the sparse solvers from DoubleSparseSolverFactory and FloatSparseSolverFactory, a random
 * ordering and a determinant on small systems with known answers. Matrices are written as triplets
 * and converted to compressed-column form. setMatrix must come before solve: it returns false for
 * a singular matrix and throws for one with more columns than rows. assertSolves runs the shared
 * 3x3 system through any double solver.
 */
package app.sparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.ejml.data.DMatrixRMaj;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.data.DMatrixSparseTriplet;
import org.ejml.data.FMatrixRMaj;
import org.ejml.data.FMatrixSparseCSC;
import org.ejml.data.FMatrixSparseTriplet;
import org.ejml.ops.DConvertMatrixStruct;
import org.ejml.ops.FConvertMatrixStruct;
import org.ejml.sparse.FillReducing;
import org.junit.Test;

import solver.SparseSolverFactory;
import sparseadapter.DoubleSparseAdapter;

/** The sparse solvers solve A x = b for the x that the equations give. */
public class SparseSolverTest {
    // 4x + y = 9, x + 3y + z = 8, y + 2z = 7  ->  x = 2, y = 1, z = 3
    private static DMatrixSparseCSC system() {
        // Room for the 7 nonzero entries added below.
        DMatrixSparseTriplet t = new DMatrixSparseTriplet(3, 3, 7);
        t.addItem(0, 0, 4);
        t.addItem(0, 1, 1);
        t.addItem(1, 0, 1);
        t.addItem(1, 1, 3);
        t.addItem(1, 2, 1);
        t.addItem(2, 1, 1);
        t.addItem(2, 2, 2);
        // A null destination makes the conversion allocate the compressed-column matrix.
        return DConvertMatrixStruct.convert(t, (DMatrixSparseCSC) null);
    }

    private static void assertSolves(SparseSolverFactory<DMatrixSparseCSC, DMatrixRMaj> solver) {
        assertTrue(solver.setMatrix(system()));
        // Check: 4*2 + 1 = 9, 2 + 3*1 + 3 = 8, 1 + 2*3 = 7.
        DMatrixRMaj b = new DMatrixRMaj(new double[][]{{9}, {8}, {7}});
        DMatrixRMaj x = new DMatrixRMaj(3, 1);
        solver.solve(b, x);
        assertEquals(2.0, x.get(0), 1e-9);
        assertEquals(1.0, x.get(1), 1e-9);
        assertEquals(3.0, x.get(2), 1e-9);
    }

    @Test
    public void luSolverSolvesTheSystem() {
        // No fill-reducing permutation is applied.
        assertSolves(DoubleSparseSolverFactory.createSolver(FillReducing.NONE));
    }

    @Test
    public void qrSolveOperationSolvesTheSystemWithAndWithoutIdentityOrdering() {
        assertSolves(DoubleSparseSolverFactory.createOrderedSolver(FillReducing.NONE));
        // The identity ordering must give the same answer as no ordering.
        assertSolves(DoubleSparseSolverFactory.createOrderedSolver(FillReducing.IDENTITY));
    }

    @Test
    public void floatQrSolveOperationSolvesTheSystem() {
        // 2x + y = 5 and 4y = 8, so y = 2 and x = (5 - 2) / 2 = 1.5.
        FMatrixSparseTriplet t = new FMatrixSparseTriplet(2, 2, 3);
        t.addItem(0, 0, 2);
        t.addItem(0, 1, 1);
        t.addItem(1, 1, 4);
        FMatrixSparseCSC a = FConvertMatrixStruct.convert(t, (FMatrixSparseCSC) null);
        SparseSolverFactory<FMatrixSparseCSC, FMatrixRMaj> solver = FloatSparseSolverFactory.createOrderedSolver(FillReducing.IDENTITY);
        assertTrue(solver.setMatrix(a));
        FMatrixRMaj x = new FMatrixRMaj(2, 1);
        solver.solve(new FMatrixRMaj(new float[][]{{5}, {8}}), x);
        assertEquals(1.5f, x.get(0), 1e-5f);
        assertEquals(2.0f, x.get(1), 1e-5f);
    }

    @Test
    public void tallSystemsWithAColumnOrderingAreSolved() {
        // x = 1, y = 2, x + y = 3
        DMatrixSparseTriplet t = new DMatrixSparseTriplet(3, 2, 4);
        t.addItem(0, 0, 1);
        t.addItem(1, 1, 1);
        t.addItem(2, 0, 1);
        t.addItem(2, 1, 1);
        SparseSolverFactory<DMatrixSparseCSC, DMatrixRMaj> solver = DoubleSparseSolverFactory.createOrderedSolver(FillReducing.IDENTITY);
        assertTrue(solver.setMatrix(DConvertMatrixStruct.convert(t, (DMatrixSparseCSC) null)));
        DMatrixRMaj x = new DMatrixRMaj(2, 1);
        solver.solve(new DMatrixRMaj(new double[][]{{1}, {2}, {3}}), x);
        assertEquals(1.0, x.get(0), 1e-9);
        assertEquals(2.0, x.get(1), 1e-9);

        FMatrixSparseTriplet f = new FMatrixSparseTriplet(3, 2, 4);
        f.addItem(0, 0, 1);
        f.addItem(1, 1, 1);
        f.addItem(2, 0, 1);
        f.addItem(2, 1, 1);
        SparseSolverFactory<FMatrixSparseCSC, FMatrixRMaj> floatSolver = FloatSparseSolverFactory.createOrderedSolver(FillReducing.IDENTITY);
        assertTrue(floatSolver.setMatrix(FConvertMatrixStruct.convert(f, (FMatrixSparseCSC) null)));
        FMatrixRMaj fx = new FMatrixRMaj(2, 1);
        floatSolver.solve(new FMatrixRMaj(new float[][]{{1}, {2}, {3}}), fx);
        assertEquals(1f, fx.get(0), 1e-5f);
        assertEquals(2f, fx.get(1), 1e-5f);
    }

    @Test
    public void randomOrderingShufflesRowsAndColumnsOfTheMatrixSize() {
        org.ejml.sparse.ComputePermutation<DMatrixSparseCSC> ordering = DoublePermutations.createOrdering(FillReducing.RANDOM);
        // process computes row and column permutations for the matrix.
        ordering.process(system());
        // The row array is copied to 3 entries because its storage can be longer than the row
        // count. Sorted, it must be 0, 1, 2, which shows it is a permutation.
        int[] rows = java.util.Arrays.copyOf(ordering.getRow().data, 3);
        java.util.Arrays.sort(rows);
        org.junit.Assert.assertArrayEquals(new int[]{0, 1, 2}, rows);
        assertEquals(3, ordering.getColumn().length);
    }

    @Test
    public void determinantComesFromTheDecomposition() {
        // The cast reaches getDataView, whose real part the test reads as the determinant.
        DoubleSparseAdapter lu = (DoubleSparseAdapter) DoubleSparseOrderingFactory.createOrdering(FillReducing.NONE);
        assertTrue(lu.decompose(system()));
        // det = 4*(3*2 - 1*1) - 1*(1*2 - 0) = 18
        assertEquals(18.0, lu.getDataView().real, 1e-9);
    }

    @Test
    public void singularMatrixIsRefused() {
        // the second column is empty
        DMatrixSparseTriplet t = new DMatrixSparseTriplet(2, 2, 2);
        t.addItem(0, 0, 1);
        t.addItem(1, 0, 2);
        DMatrixSparseCSC a = DConvertMatrixStruct.convert(t, (DMatrixSparseCSC) null);
        // An empty column makes the rank 1, so setMatrix reports failure instead of throwing.
        assertFalse(DoubleSparseSolverFactory.createOrderedSolver(FillReducing.NONE).setMatrix(a));
    }

    @Test(expected = IllegalArgumentException.class)
    public void wideMatrixIsRejected() {
        // A 2x3 matrix with no entries is refused for its shape alone.
        DoubleSparseSolverFactory.createOrderedSolver(FillReducing.NONE).setMatrix(new DMatrixSparseCSC(2, 3, 2));
    }
}
