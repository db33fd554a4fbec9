/*
 * Checks three bidiagonal decompositions on the same 5x3 matrix by rebuilding A = U B V^T. Each
 * test decomposes a copy of A and reads the 3 diagonal and 2 superdiagonal values with
 * solveDoubles or solveFloats, then builds B from them. U comes from applyWithFlags and V from
 * applyInverse, both given null so the decomposition allocates them. The double tests share
 * assertRebuilds; the float test repeats the rebuild inline with a looser tolerance.
 */
package app.linalg;

import static org.junit.Assert.assertTrue;

import org.ejml.EjmlUnitTests;
import org.ejml.data.DMatrixRMaj;
import org.ejml.data.FMatrixRMaj;
import org.ejml.dense.row.CommonOps_DDRM;
import org.ejml.dense.row.CommonOps_FDRM;
import org.junit.Test;

/** The bidiagonal decompositions give U, B and V with A = U B V^T. */
public class BidiagonalTest {
    private static final double[][] A = {
            {4, 1, 2},
            {1, 3, 0},
            {2, 0, 5},
            {1, 1, 1},
            {0, 2, 3}};

    /**
     * Puts diag[i] at (i, i) and off[i] at (i, i + 1) while i + 1 < cols. Rows at or past cols
     * stay zero, so for 5x3 rows 3 and 4 are all zero, and off needs cols - 1 entries.
     */
    private static DMatrixRMaj bidiagonal(int rows, int cols, double[] diag, double[] off) {
        DMatrixRMaj b = new DMatrixRMaj(rows, cols);
        for (int i = 0; i < cols; i++) {
            b.set(i, i, diag[i]);
            if (i + 1 < cols) {
                b.set(i, i + 1, off[i]);
            }
        }
        return b;
    }

    private static void assertRebuilds(DMatrixRMaj a, DMatrixRMaj u, DMatrixRMaj b, DMatrixRMaj v) {
        // U is 5x5 and B is 5x3, so UB is 5x3. Multiplying by V^T (V is 3x3) keeps it 5x3, the
        // shape of A.
        DMatrixRMaj ub = new DMatrixRMaj(u.numRows, b.numCols);
        CommonOps_DDRM.mult(u, b, ub);
        DMatrixRMaj ubvt = new DMatrixRMaj(ub.numRows, v.numRows);
        CommonOps_DDRM.multTransB(ub, v, ubvt);
        EjmlUnitTests.assertEquals(a, ubvt, 1e-9);
    }

    @Test
    public void rowBidiagonalRebuildsTheMatrix() {
        DMatrixRMaj a = new DMatrixRMaj(A);
        DoubleBidiagonal decomposition = new DoubleBidiagonal();
        // Decomposing a copy keeps the original A intact for the rebuild check, whether or not
        // decompose writes into its argument.
        assertTrue(decomposition.decompose(a.copy()));
        double[] diag = new double[3];
        double[] off = new double[2];
        decomposition.solveDoubles(diag, off);
        DMatrixRMaj u = decomposition.applyWithFlags(null, false, false);
        DMatrixRMaj v = decomposition.applyInverse(null, false, false);
        assertRebuilds(a, u, bidiagonal(5, 3, diag, off), v);
        // U is orthogonal
        DMatrixRMaj utu = new DMatrixRMaj(5, 5);
        // The full 5x5 U is expected, which the 5x5 product here relies on.
        CommonOps_DDRM.multTransA(u, u, utu);
        EjmlUnitTests.assertEquals(CommonOps_DDRM.identity(5), utu, 1e-9);
    }

    @Test
    public void tallDecomposerRebuildsTheMatrixThroughThePivotedQr() {
        DMatrixRMaj a = new DMatrixRMaj(A);
        SvdDecomposer decomposition = new SvdDecomposer();
        // The same rebuild check applies, showing this decomposer yields the same U, B, V layout.
        assertTrue(decomposition.decompose(a.copy()));
        double[] diag = new double[3];
        double[] off = new double[2];
        decomposition.solveDoubles(diag, off);
        DMatrixRMaj u = decomposition.applyWithFlags(null, false, false);
        DMatrixRMaj v = decomposition.applyInverse(null, false, false);
        assertRebuilds(a, u, bidiagonal(5, 3, diag, off), v);
    }

    @Test
    public void floatTallDecomposerRebuildsTheMatrix() {
        // A float copy of A, filled element by element.
        FMatrixRMaj a = new FMatrixRMaj(5, 3);
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 3; j++) {
                a.set(i, j, (float) A[i][j]);
            }
        }
        SingularValueDecomposer decomposition = new SingularValueDecomposer();
        assertTrue(decomposition.decompose(a.copy()));
        float[] diag = new float[3];
        float[] off = new float[2];
        decomposition.solveFloats(diag, off);
        FMatrixRMaj u = decomposition.applyWithFlags(null, false, false);
        FMatrixRMaj v = decomposition.applyInverse(null, false, false);
        // Same layout as bidiagonal(): the diagonal plus one superdiagonal, with rows 3 and 4
        // zero.
        FMatrixRMaj b = new FMatrixRMaj(5, 3);
        for (int i = 0; i < 3; i++) {
            b.set(i, i, diag[i]);
            if (i + 1 < 3) {
                b.set(i, i + 1, off[i]);
            }
        }
        FMatrixRMaj ub = new FMatrixRMaj(5, 3);
        CommonOps_FDRM.mult(u, b, ub);
        FMatrixRMaj rebuilt = new FMatrixRMaj(5, 3);
        CommonOps_FDRM.multTransB(ub, v, rebuilt);
        // The tolerance is 1e-4 instead of 1e-9 because single precision rounds far more.
        EjmlUnitTests.assertEquals(a, rebuilt, 1e-4f);
    }
}
