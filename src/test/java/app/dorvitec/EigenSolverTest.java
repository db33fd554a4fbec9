/*
 * Checks SymmetricSolver and ConditionalFloatSolver against matrices whose eigenvalues are known
 * in closed form. Tridiagonal wraps EJML's Householder tridiagonal reduction in the
 * DoubleArrayTransform interface that SymmetricSolver takes. The solver calls decompose on it,
 * then reads the diagonal and off-diagonal, and Q when eigenvectors are wanted. Results are read
 * straight from the solver fields: eigenvalues from bufferT and eigenvectors from matrixHistory,
 * paired by index.
 */
package app.dorvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import app.matrix.api.DoubleArrayTransform;
import app.matrix.factory.FloatDecompositions;

import org.ejml.data.DMatrixRMaj;
import org.ejml.data.FMatrixRMaj;
import org.ejml.dense.row.CommonOps_DDRM;
import org.ejml.dense.row.decomposition.hessenberg.TridiagonalDecompositionHouseholder_DDRM;
import org.junit.Test;

/** The eigen solvers find the eigenvalues and eigenvectors of the matrices given. */
public class EigenSolverTest {
    /** EJML's tridiagonal reduction, through the interface the symmetric solver takes. */
    private static final class Tridiagonal implements DoubleArrayTransform<DMatrixRMaj> {
        final TridiagonalDecompositionHouseholder_DDRM t = new TridiagonalDecompositionHouseholder_DDRM();

        @Override
        public boolean supportsBlocks() {
            // Answers with whether the EJML reduction writes into the matrix it is given.
            return t.inputModified();
        }

        @Override
        public boolean decompose(DMatrixRMaj m) {
            return t.decompose(m);
        }

        @Override
        public DMatrixRMaj transform(DMatrixRMaj q, boolean transposed) {
            // Passes the solver's destination and transpose choice straight to EJML's getQ.
            return t.getQ(q, transposed);
        }

        @Override
        public void transformDoubles(double[] diag, double[] off) {
            // EJML fills n diagonal entries and n - 1 off-diagonal entries into the two arrays.
            t.getDiagonal(diag, off);
        }
    }

    /**
     * Symmetric and already tridiagonal. Its trace is 9 and its determinant is 4*(3*2 - 1) -
     * 1*(1*2) = 18.
     */
    private static final double[][] M = {{4, 1, 0}, {1, 3, 1}, {0, 1, 2}};

    /**
     * Copies only the first n entries, so any extra room in the buffer is ignored. Sorting removes
     * any dependence on the order the solver reports values in.
     */
    private static double[] sorted(double[] values, int n) {
        double[] copy = Arrays.copyOf(values, n);
        Arrays.sort(copy);
        return copy;
    }

    @Test
    public void symmetricSolverFindsTheEigenvalues() {
        SymmetricSolver solver = new SymmetricSolver(new Tridiagonal(), false);
        assertTrue(solver.decompose(new DMatrixRMaj(M)));
        // trace 9, eigenvalues 3 - sqrt(3), 3, 3 + sqrt(3)
        double[] values = sorted(solver.bufferT, 3);
        assertEquals(3 - Math.sqrt(3), values[0], 1e-9);
        assertEquals(3, values[1], 1e-9);
        assertEquals(3 + Math.sqrt(3), values[2], 1e-9);
    }

    @Test
    public void symmetricSolverEigenvectorsSatisfyTheirEquation() {
        for (boolean together : new boolean[]{true, false}) {
            // The tests pass true only where they read eigenvectors.
            SymmetricSolver solver = new SymmetricSolver(new Tridiagonal(), true);
            // Both reuseStructure settings must give vectors that satisfy M v = lambda v.
            solver.reuseStructure = together;
            assertTrue(solver.decompose(new DMatrixRMaj(M)));
            for (int i = 0; i < 3; i++) {
                DMatrixRMaj v = solver.matrixHistory[i];
                DMatrixRMaj mv = new DMatrixRMaj(3, 1);
                CommonOps_DDRM.mult(new DMatrixRMaj(M), v, mv);
                for (int r = 0; r < 3; r++) {
                    // Compares M v with bufferT[i] times v one component at a time, so each
                    // eigenvalue is paired with matrixHistory at the same index.
                    assertEquals(solver.bufferT[i] * v.get(r), mv.get(r), 1e-9);
                }
            }
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void symmetricSolverRefusesANonSquareMatrix() {
        // A 2x3 matrix has no eigen decomposition and must throw before any work.
        new SymmetricSolver(new Tridiagonal(), false).decompose(new DMatrixRMaj(2, 3));
    }

    @Test
    public void conditionalSolverPicksTheSymmetricDecompositionForSymmetricInput() {
        ConditionalFloatSolver solver = new ConditionalFloatSolver(2, true, 1e-5f);
        assertTrue(solver.decompose(new FMatrixRMaj(new float[][]{{2, 1}, {1, 2}})));
        // The test reads nearSingular as the sign that the symmetric path was taken: it is true
        // here and false after the non-symmetric input below.
        assertTrue(solver.nearSingular);
        // For [[2,1],[1,2]] the eigenvalues are 2 - 1 = 1 and 2 + 1 = 3.
        float[] values = {((FloatDecompositions.Eigen) solver.pivotSolver).eig.getEigenvalue(0).real,
                ((FloatDecompositions.Eigen) solver.pivotSolver).eig.getEigenvalue(1).real};
        Arrays.sort(values);
        assertEquals(1f, values[0], 1e-5f);
        assertEquals(3f, values[1], 1e-5f);

        // [[2,0],[1,3]] is not symmetric. Being triangular, its eigenvalues 2 and 3 still exist,
        // so decompose succeeds.
        assertTrue(solver.decompose(new FMatrixRMaj(new float[][]{{2, 0}, {1, 3}})));
        assertFalse(solver.nearSingular);
    }
}
