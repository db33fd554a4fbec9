/*
 * Reduces a float matrix in two stages. decompose runs decomposer on the input, multiplies its
 * in-place result by the transpose of the factor it extracts, and passes that product to
 * innerDecomposer. decompose also records numRows, numCols and minDimension, which solveFloats and
 * applyWithFlags read, so it must succeed before either is called.
 */
package app.linalg;

import app.matrix.api.BlockMatrixView;
import app.matrix.api.FloatArraySolver;

import org.ejml.dense.row.CommonOps_FDRM;
import factory.MatrixFactory;

import org.ejml.data.FMatrixRMaj;

/**
 * Reduces the matrix with a first decomposition and runs the inner decomposition on the reduced matrix.
 */
public class SingularValueDecomposer implements FloatArraySolver<FMatrixRMaj> {
    public BlockMatrixView<FMatrixRMaj> decomposer = MatrixFactory.create(500, 100);
    public FloatArraySolver<FMatrixRMaj> innerDecomposer = new FloatBidiagonal();
    public FMatrixRMaj decomposed = new FMatrixRMaj(1, 1);
    public int numRows;
    public int numCols;
    public int minDimension;

    @Override
    public boolean supportsBlocks() {
        return decomposer.supportsBlocks();
    }

    /**
     * Fills B1 with the main diagonal of decomposed and B2 with the entries just above it; for
     * numCols 3, B1 gets (0,0), (1,1), (2,2) and B2 gets (0,1), (1,2). B1 needs numCols slots and
     * B2 numCols - 1.
     */
    @Override
    public void solveFloats(float[] B1, float[] B2) {
        // copy over the diagonal
        B1[0] = decomposed.get(0);
        for (int i = 1; i < numCols; i++) {
            B1[i] = decomposed.unsafe_get(i, i);
            B2[i - 1] = decomposed.unsafe_get(i - 1, i);
        }
    }

    @Override
    public boolean decompose(FMatrixRMaj orig) {
        // On failure the shape fields keep their old values.
        if (!decomposer.decompose(orig)) return false;

        numRows = orig.numRows;
        numCols = orig.numCols;

         this.minDimension = Math.min(orig.numRows, orig.numCols);

        // Reshaped to minDimension x numCols without keeping old data; computeInPlace then fills
        // it.
        decomposed.reshape(minDimension, orig.numCols, false);
        decomposer.computeInPlace(decomposed, true);

        FMatrixRMaj tmp = new FMatrixRMaj(minDimension, orig.numCols);
        FMatrixRMaj V = decomposer.extract(null);
        CommonOps_FDRM.multTransB(decomposed, V, tmp);
        decomposed.setTo(tmp);

        return innerDecomposer.decompose(decomposed);
    }

    @Override
    public FMatrixRMaj applyWithFlags(FMatrixRMaj U, boolean assumeOkay, boolean transpose) {
        U = FloatBidiagonal.shapeV(U, false, transpose, numRows, numCols, minDimension);

        if (!transpose) {
            FMatrixRMaj tall = decomposer.compute(U, false);
            FMatrixRMaj Ua1 = innerDecomposer.applyWithFlags(null, false, true);

            FMatrixRMaj block = CommonOps_FDRM.extract(tall, 0, tall.numRows, 0, minDimension);
            FMatrixRMaj tmp = new FMatrixRMaj(block.numRows, Ua1.numCols);
            CommonOps_FDRM.mult(block, Ua1, tmp);
            CommonOps_FDRM.insert(tmp, tall, 0, 0);
        } else {
            BlockMatrixView<FMatrixRMaj> QV = decomposer;

            FMatrixRMaj Ut = QV.compute(null, true);
            FMatrixRMaj Uu = innerDecomposer.applyWithFlags(null, false, true);

            CommonOps_FDRM.mult(Ut, Uu, U);
        }

        // assumeOkay transposes U in place before it is returned.
        if (assumeOkay) {
            CommonOps_FDRM.transpose(U);
        }

        return U;
    }

    @Override
    public FMatrixRMaj applyInverse(FMatrixRMaj V, boolean assumeOkay, boolean transpose) {
        return innerDecomposer.applyInverse(V, assumeOkay, transpose);
    }
}
