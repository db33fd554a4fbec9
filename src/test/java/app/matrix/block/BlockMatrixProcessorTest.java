/*
 * Checks BlockMatrixProcessor's blocked QR on a 5x3 matrix. After decompose, compute gives Q and
 * computeInPlace gives R. The test then verifies that R is upper triangular, that Q R rebuilds A,
 * and that Q's columns are orthonormal.
 */
package app.matrix.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.ejml.data.FMatrixRBlock;
import org.junit.Test;

/** The blocked QR decomposition: Q times R gives the input back, R is upper triangular. */
public class BlockMatrixProcessorTest {
    private static final float[][] A = {
            {4, 1, 2}, {2, 3, 1}, {1, 0, 5}, {3, 2, 2}, {0, 1, 1}};

    private static FMatrixRBlock input() {
        // A block size of 2 does not divide 5 rows or 3 columns, so the edge blocks are partial.
        FMatrixRBlock m = new FMatrixRBlock(5, 3, 2);
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 3; j++) {
                m.set(i, j, A[i][j]);
            }
        }
        return m;
    }

    @Test
    public void qTimesRGivesTheInputBack() {
        BlockMatrixProcessor qr = new BlockMatrixProcessor();
        assertTrue(qr.decompose(input()));
        // Both calls pass true. The sizes asserted next (Q 5x3, R with 3 rows) show that this
        // gives the reduced shape.
        FMatrixRBlock q = qr.compute(null, true);
        FMatrixRBlock r = qr.computeInPlace(null, true);
        assertEquals(5, q.numRows);
        assertEquals(3, q.numCols);
        assertEquals(3, r.numRows);
        for (int i = 1; i < 3; i++) {
            for (int j = 0; j < i; j++) {
                // Below the diagonal R must be exactly zero; the tolerance is 0.
                assertEquals(0f, r.get(i, j), 0f);
            }
        }
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 3; j++) {
                float sum = 0;
                for (int k = 0; k < 3; k++) {
                    sum += q.get(i, k) * r.get(k, j);
                }
                // Only the first 3 columns of Q and 3 rows of R are summed, matching the reduced
                // shapes.
                assertEquals("A[" + i + "][" + j + "]", A[i][j], sum, 1e-4f);
            }
        }
        // Q's columns are orthonormal.
        for (int a = 0; a < 3; a++) {
            for (int b = 0; b < 3; b++) {
                float dot = 0;
                for (int i = 0; i < 5; i++) {
                    dot += q.get(i, a) * q.get(i, b);
                }
                assertEquals(a == b ? 1f : 0f, dot, 1e-4f);
            }
        }
    }
}
