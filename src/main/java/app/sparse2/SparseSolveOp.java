/*
 * Double-precision counterpart of FloatSparseSolveOp: setMatrix factors a square or tall sparse
 * matrix through the supplied decomposition, throwing on wide input and returning false if
 * factoring fails or the result is singular. solve handles a dense right side one column at a
 * time, while solveSparse keeps the right side and intermediate products sparse. Shape fields and
 * workspace arrays are shared between calls, so setMatrix has to run before any solve, and one
 * instance serves one thread at a time.
 */
package app.sparse2;

import org.ejml.UtilEjml;
import app.sparse.api.SparseLinearSolver;
import org.ejml.sparse.csc.CommonOps_DSCC;
import app.sparse.decompose.DoubleSparseDecomposition;
import org.ejml.sparse.csc.decomposition.qr.QrHelperFunctions_DSCC;
import org.ejml.sparse.csc.misc.TriangularSolver_DSCC;

import org.ejml.data.DGrowArray;
import org.ejml.data.DMatrixRMaj;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.data.IGrowArray;

public class SparseSolveOp implements SparseLinearSolver<DMatrixSparseCSC, DMatrixRMaj> {
    public int rows,cols;
    public final DGrowArray bufA = new DGrowArray();
    public final DGrowArray bufB = new DGrowArray();
    public final DGrowArray bufC = new DGrowArray();
    public final IGrowArray work = new IGrowArray();
    public final DMatrixSparseCSC sparseCopy = new DMatrixSparseCSC(1,1,1);

    public final DoubleSparseDecomposition solver;

    public SparseSolveOp(DoubleSparseDecomposition solver) {
        this.solver = solver;
    }

    @Override
    public boolean modifiesRightSide() {
        return false;
    }

    @Override
    public boolean setMatrix(DMatrixSparseCSC a) {
        if( a.numCols > a.numRows )
            throw new IllegalArgumentException("Can't handle wide matrices");

        rows = a.numRows;
        cols = a.numCols;

        return solver.decompose(a) && !solver.isSingular();
    }

    @Override
    public void solve(DMatrixRMaj b, DMatrixRMaj x) {
        // Checks that b's row count matches the matrix and reshapes x to cols rows by b's column
        // count, or throws.
        UtilEjml.checkReshapeSolve(rows,cols,b,x);

        double vectorB[] = UtilEjml.adjust(bufA,b.numRows);
        double vectorX[] = UtilEjml.adjust(bufB,b.numRows);
        double vectorY[] = UtilEjml.adjust(bufC,cols);

        int pinv[] = solver.getRowPivots().getIndices();

        for( int i = 0; i < b.numCols; i++ ) {
            // copy the column
            int index = i;
            // Reads column i with a stride of x.numCols, which equals b.numCols after the reshape;
            // a 5 by 3 b gives indices i, i+3, i+6, i+9 and i+12.
            for( int j = 0; j < b.numRows; j++ ) {
                vectorB[j] = b.data[index];
                index += x.numCols;
            }
            // take in account row permutations
            CommonOps_DSCC.permuteInv(pinv, vectorB, vectorX, rows);

            // apply each column of the factor
            for( int j = 0; j < cols; j++ ) {
                // Applying every stored reflector in column order turns vectorX into Q transposed
                // times the row-permuted column of b.
                QrHelperFunctions_DSCC.applyHouseholder(solver.getColumnFactors(), j, solver.getColumnScale(j), vectorX);
            }

            // triangular solve
            TriangularSolver_DSCC.solveU(solver.getTriangular(), vectorX);
            // handle the variable order
            double[] R;
            // With column pivoting, the solution comes out in permuted order and is moved into
            // vectorY; otherwise vectorX already holds it.
            if(solver.hasColumnPermutation()) {
                CommonOps_DSCC.permute(solver.getColumnPermutation(), vectorX,vectorY,cols);
                R = vectorY;
            } else {
                R = vectorX;
            }
            // copy the result back
            index = i;
            // x has cols rows, so entries past cols, which exist only for tall systems, are not
            // copied.
            for( int j = 0; j < x.numRows; j++ ) {
                x.data[index] = R[j];
                index += x.numCols;
            }
        }
    }

    @Override
    public void solveSparse(DMatrixSparseCSC b, DMatrixSparseCSC x) {


        x.reshape(cols,b.numCols,x.numRows);

        IGrowArray s = solver.getIntWorkspace();

        // switch around the row order of b
        sparseCopy.setTo(b);
        // Working on sparseCopy leaves b intact, which matches modifiesRightSide returning false.
        DMatrixSparseCSC B = sparseCopy;
        DMatrixSparseCSC C = B.createLike();

        CommonOps_DSCC.permuteRowInv(solver.getRowPivots().getIndices(), B, C);


        DMatrixSparseCSC j = solver.getColumnFactors();
        DMatrixSparseCSC z = C;

        // Product and target alternate at each step, and after the swap z holds the newest result,
        // so the triangular solve below always reads the fully transformed right side.
        for( int i = 0; i < cols; i++ ) {

            //  B has already been permuted so it can be used directly
            QrHelperFunctions_DSCC.rank1UpdateMultR(j,i,solver.getColumnScale(i),z,B,work,bufC);

            // swap which variables are used for z and b
            DMatrixSparseCSC el = z;
            z = B;
            B = el;
        }
        TriangularSolver_DSCC.solve(solver.getTriangular(), false,z,x,null,bufC,work,s);


    }

    @Override
    public boolean modifiesMatrix() {
        return solver.modifiesInput();
    }
}
