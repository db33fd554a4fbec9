/*
 * Callers call setMatrix first and solve only after it returns true. The two modify queries tell
 * them whether to pass copies of A or b to keep the originals intact.
 */
package solver;

import org.ejml.data.Matrix;

/**
 * A linear solver for a sparse system A x = b: set A once, then solve for dense or sparse right
 * sides.
 */
public interface SparseSolverFactory<S extends Matrix, D extends Matrix> {
    /** Decomposes A; false when A is singular or cannot be decomposed. */
    boolean setMatrix(S a);

    void solve(D b, D x);

    void solveSparse(S b, S x);

    /** true when solve changes b. */
    boolean modifiesRightSide();

    /** true when setMatrix changes A. */
    boolean modifiesMatrix();
}
