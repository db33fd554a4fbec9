/*
 * Solves a linear system, or the least-squares problem of a tall system, using a sparse QR
 * factorization held by the supplied decomposition. setMatrix must succeed before either solve: it
 * records the shape and factors the matrix, throwing on wide input and returning false on a failed
 * or singular factorization. solve works column by column on a dense right side, while solveSparse
 * keeps the right side sparse. The grow arrays and sparseCopy are reused workspace, so one
 * instance must not solve from two threads at once.
 */
package app.sparse2;

import org.ejml.UtilEjml;
import app.sparse.api.SparseLinearSolver;
import org.ejml.sparse.csc.CommonOps_FSCC;
import app.sparse.decompose.FloatSparseDecomposition;
import org.ejml.sparse.csc.decomposition.qr.QrHelperFunctions_FSCC;
import org.ejml.sparse.csc.misc.TriangularSolver_FSCC;

import org.ejml.data.FGrowArray;
import org.ejml.data.FMatrixRMaj;
import org.ejml.data.FMatrixSparseCSC;
import org.ejml.data.IGrowArray;

public class FloatSparseSolveOp implements SparseLinearSolver<FMatrixSparseCSC, FMatrixRMaj> {
    public int rows,cols;
    public final FGrowArray bufA = new FGrowArray();
    public final FGrowArray bufB = new FGrowArray();
    public final FGrowArray bufC = new FGrowArray();
    public final IGrowArray work = new IGrowArray();
    public final FMatrixSparseCSC sparseCopy = new FMatrixSparseCSC(1,1,1);

    public final FloatSparseDecomposition solver;

    public FloatSparseSolveOp(FloatSparseDecomposition solver) {
        this.solver = solver;
    }

    @Override
    public boolean modifiesRightSide() {
        return false;
    }

    @Override
    public boolean setMatrix(FMatrixSparseCSC a) {
        if( a.numCols > a.numRows )
            throw new IllegalArgumentException("Can't handle wide matrices");

        rows = a.numRows;
        cols = a.numCols;

        return solver.decompose(a) && !solver.isSingular();
    }

    @Override
    public void solve(FMatrixRMaj b, FMatrixRMaj x) {
        // Throws unless b has as many rows as the matrix, and reshapes x to cols rows by b's
        // column count.
        UtilEjml.checkReshapeSolve(rows,cols,b,x);

        float vectorB[] = UtilEjml.adjust(bufA,b.numRows);
        float vectorX[] = UtilEjml.adjust(bufB,b.numRows);
        float vectorY[] = UtilEjml.adjust(bufC,cols);

        int pinv[] = solver.getRowPivots().getIndices();

        for( int i = 0; i < b.numCols; i++ ) {
            // copy the column
            int index = i;
            // x now has b's column count, so x.numCols is also b's row stride; for example, a 4 by
            // 2 b reads column 0 from indices 0, 2, 4 and 6.
            for( int j = 0; j < b.numRows; j++ ) {
                vectorB[j] = b.data[index];
                index += x.numCols;
            }
            // take in account row permutations
            CommonOps_FSCC.permuteInv(pinv, vectorB, vectorX, rows);

            // apply each column of the factor
            for( int j = 0; j < cols; j++ ) {
                // Each pass applies the reflector stored in column j of the factor, so after all
                // cols passes vectorX holds Q transposed times the permuted column.
                QrHelperFunctions_FSCC.applyHouseholder(solver.getColumnFactors(), j, solver.getColumnScale(j), vectorX);
            }

            // triangular solve
            TriangularSolver_FSCC.solveU(solver.getTriangular(), vectorX);
            // handle the variable order
            float[] R;
            if(solver.hasColumnPermutation()) {
                CommonOps_FSCC.permute(solver.getColumnPermutation(), vectorX,vectorY,cols);
                R = vectorY;
            } else {
                R = vectorX;
            }
            // copy the result back
            index = i;
            // Only the first cols entries are copied; for a 4 by 3 matrix, the fourth entry is the
            // residual part and is dropped.
            for( int j = 0; j < x.numRows; j++ ) {
                x.data[index] = R[j];
                index += x.numCols;
            }
        }
    }

    @Override
    public void solveSparse(FMatrixSparseCSC b, FMatrixSparseCSC x) {


        x.reshape(cols,b.numCols,x.numRows);

        IGrowArray s = solver.getIntWorkspace();

        // switch around the row order of b
        sparseCopy.setTo(b);
        // b is copied first so the caller's matrix is left unchanged, as modifiesRightSide
        // promises.
        FMatrixSparseCSC B = sparseCopy;
        FMatrixSparseCSC C = B.createLike();

        CommonOps_FSCC.permuteRowInv(solver.getRowPivots().getIndices(), B, C);


        FMatrixSparseCSC j = solver.getColumnFactors();
        FMatrixSparseCSC z = C;

        // Each reflector reads z and writes into B, and then the two swap, so after the loop z
        // always holds the latest product whatever the parity of cols.
        for( int i = 0; i < cols; i++ ) {

            //  B has already been permuted so it can be used directly
            QrHelperFunctions_FSCC.rank1UpdateMultR(j,i,solver.getColumnScale(i),z,B,work,bufC);

            // swap which variables are used for z and b
            FMatrixSparseCSC el = z;
            z = B;
            B = el;
        }
        TriangularSolver_FSCC.solve(solver.getTriangular(), false,z,x,null,bufC,work,s);


    }

    @Override
    public boolean modifiesMatrix() {
        return solver.modifiesInput();
    }
}
