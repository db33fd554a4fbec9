/*
 * Computes the eigenvalues, and optionally a matrix of eigenvectors, of a square symmetric matrix.
 * A supplied decomposition first fills diagonal and off-diagonal arrays, then a symmetric QR
 * iteration works on those arrays through a shared helper. decompose picks one of three paths:
 * eigenvalues only; one pass that also builds the transform matrix; or two passes, where the first
 * finds the eigenvalues and the second restarts from the saved arrays to build the matrix. Results
 * land in bufferT and, as row vectors, in matrixHistory.
 */
package app.dorvitec;

import org.ejml.dense.row.decomposition.eig.symm.SymmetricQREigenHelper_DDRM;
import org.ejml.dense.row.decomposition.eig.symm.SymmetricQrAlgorithm_DDRM;
import app.matrix.api.DoubleArrayTransform;
import app.matrix.api.TransformChain;
import org.ejml.dense.row.CommonOps_DDRM;

import org.ejml.data.DMatrixRMaj;

public class SymmetricSolver implements TransformChain<DMatrixRMaj> {
    public boolean reuseStructure = false;
    public final DoubleArrayTransform<DMatrixRMaj> decomposition;

    public boolean useCompact;

    public double[] diagonal;
    public double[] offDiagonal;

    public double[] bufferT;
    public DMatrixRMaj[] matrixHistory;

    public DMatrixRMaj workMatrix;

    public final SymmetricQREigenHelper_DDRM helper;
    public final SymmetricQrAlgorithm_DDRM iteration;
    public double[] savedDiagonal, savedOffDiagonal;

    public SymmetricSolver(DoubleArrayTransform<DMatrixRMaj> decomposition, boolean useCompact) {
        this.decomposition = decomposition;
        this.useCompact = useCompact;

        helper = new SymmetricQREigenHelper_DDRM();
        iteration = new SymmetricQrAlgorithm_DDRM(helper);
    }

    @Override
    public boolean supportsBlocks() {
        return decomposition.supportsBlocks();
    }

    /**
     * Saves the diagonal and off-diagonal before the iteration overwrites them, runs the iteration
     * with no matrix attached and fast eigenvalues on, and copies the eigenvalues into bufferT; a
     * false result means the iteration failed.
     */
    public final boolean factorize() {
        savedDiagonal = helper.copyDiag(savedDiagonal);
        savedOffDiagonal = helper.copyOff(savedOffDiagonal);
        iteration.setQ(null);
        iteration.setFastEigenvalues(true);

        if (!iteration.process(-1, null, null)) return false;

        bufferT = helper.copyEigenvalues(bufferT);
        return true;
    }

    @Override
    public boolean decompose(DMatrixRMaj orig) {
        final int matrixRows = orig.numCols;

        if (orig.numCols != orig.numRows) throw new IllegalArgumentException("Matrix must be square.");
        // A 0 by 0 matrix returns false instead of throwing.
        if (matrixRows <= 0) return false;

        if (!decomposition.decompose(orig)) return false;

        double[] diagonal = this.diagonal, offDiagonal = this.offDiagonal;
        // The arrays are kept while they are long enough; 4 rows give lengths 4 and 3, and 1 row
        // gives 1 and 0.
        if ((diagonal == null) || (diagonal.length < matrixRows)) {
            this.diagonal = diagonal = new double[matrixRows];
            this.offDiagonal = offDiagonal = new double[matrixRows - 1];
        }

        decomposition.transformDoubles(diagonal, offDiagonal);
        helper.init(diagonal, offDiagonal, matrixRows);

        if (!useCompact) return factorize();
        return reuseStructure ? solveFull() : solveBlock(matrixRows);
    }

    public final boolean solveBlock(int matrixRows) {
        if (!factorize()) return false;

        helper.reset(matrixRows);

        // Puts the saved tridiagonal values back, so the second pass starts from the unreduced
        // arrays while reusing the eigenvalues already held in bufferT.
        savedDiagonal = helper.swapDiag(savedDiagonal);
        savedOffDiagonal = helper.swapOff(savedOffDiagonal);

        final DMatrixRMaj originalMatrix = decomposition.transform(workMatrix, true);
        workMatrix = originalMatrix;
        iteration.setQ(originalMatrix);

        if (!iteration.process(-1, null, null, bufferT)) return false;

        bufferT = helper.copyEigenvalues(bufferT);
        matrixHistory = CommonOps_DDRM.rowsToVector(workMatrix, matrixHistory);
        return true;
    }

    public final boolean solveFull() {
        final DMatrixRMaj originalMatrix = decomposition.transform(workMatrix, true);
        workMatrix = originalMatrix;
        helper.setQ(originalMatrix);

        // An earlier factorize call leaves fast eigenvalues on, so it is switched off here before
        // the matrix is built.
        iteration.setFastEigenvalues(false);
        if (!iteration.process(-1, null, null)) return false;

        matrixHistory = CommonOps_DDRM.rowsToVector(workMatrix, matrixHistory);
        bufferT = helper.copyEigenvalues(bufferT);
        return true;
    }
}
