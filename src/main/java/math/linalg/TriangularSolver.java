package math.linalg;

/**
 * 三角矩阵求解
 */
public class TriangularSolver {

    /**
     * Solves an upper triangular system A·X = B by back substitution, result written into b
     *
     * @param a    上三角矩阵   row order
     * @param b    矩阵B   row order
     * @param n    矩阵a维度
     * @param nrhs B的列数
     * @param lda  矩阵a的行跨度
     * @param a0   矩阵a的0偏移量
     * @param b0   矩阵b的0偏移量
     */
    public static void solveUpper(float[] a, float[] b, int n, int nrhs, int lda, int a0, int b0) {
        for (int col = 0; col < nrhs; col++) {
            for (int i = n - 1; i >= 0; i--) {
                int index = i * nrhs + b0 + col;
                float sum = b[index];
                for (int k = i + 1; k < n; k++) {
                    sum -= a[i * lda + a0 + k] * b[k * nrhs + b0 + col];
                }
                b[index] = sum / a[i * lda + a0 + i];
            }
        }
    }

    /**
     * 求下三角矩阵a的逆矩阵,结果写入inv
     *
     * @param a   下三角矩阵   row order
     * @param inv 逆矩阵   row order
     * @param n   矩阵a分阶
     * @param a0  矩阵a的0偏移量
     * @param b0  矩阵inv的0偏移量
     */
    public static void invertLower(float[] a, float[] inv, int n, int a0, int b0) {
        for (int i = 0; i < n; i++) {
            int rowStart = i * n;
            int aRow = a0 + rowStart;
            float diag = a[aRow + i];
            for (int j = 0; j < i; j++) {
                float sum = 0f;
                for (int k = j; k < i; k++) {
                    sum += a[aRow + k] * inv[k * n + b0 + j];
                }
                inv[b0 + rowStart + j] = -sum / diag;
            }
            inv[rowStart + b0 + i] = 1f / diag;
        }
    }

    /**
     * Solves a lower triangular system by forward substitution, each right-hand side stored contiguously in b
     *
     * @param a    下三角矩阵   row order
     * @param b    矩阵B,每个右端向量连续存放
     * @param n    矩阵a维度
     * @param nrhs 右端向量个数
     * @param lda  矩阵a的行跨度
     * @param a0   矩阵a的0偏移量
     * @param b0   矩阵b的0偏移量
     */
    public static void solveLowerColumnMajor(float[] a, float[] b, int n, int nrhs, int lda, int a0, int b0) {
        for (int col = 0; col < nrhs; col++) {
            for (int i = 0; i < n; i++) {
                int bIndex = b0 + col * n;
                int index = bIndex + i;
                float sum = b[index];
                int aIndex = a0 + i * lda;
                int diagIndex = aIndex + i;
                while (aIndex != diagIndex) {
                    sum -= a[aIndex] * b[bIndex];
                    aIndex++;
                    bIndex++;
                }
                b[index] = sum / a[diagIndex];
            }
        }
    }

    /**
     * Solves a lower triangular system A·X = B by forward substitution, result written into b
     *
     * @param a    下三角矩阵   row order
     * @param b    矩阵B   row order
     * @param n    矩阵a维度
     * @param nrhs B的列数
     * @param lda  矩阵a的行跨度
     * @param a0   矩阵a的0偏移量
     * @param b0   矩阵b的0偏移量
     */
    public static void solveLower(float[] a, float[] b, int n, int nrhs, int lda, int a0, int b0) {
        for (int col = 0; col < nrhs; col++) {
            for (int i = 0; i < n; i++) {
                int index = i * nrhs + b0 + col;
                float sum = b[index];
                for (int k = 0; k < i; k++) {
                    sum -= a[i * lda + a0 + k] * b[k * nrhs + b0 + col];
                }
                b[index] = sum / a[i * lda + a0 + i];
            }
        }
    }

    /**
     * Solves Aᵀ·X = B for a lower triangular A by back substitution, result written into b
     *
     * @param a    下三角矩阵   row order
     * @param b    矩阵B   row order
     * @param n    矩阵a维度
     * @param nrhs B的列数
     * @param lda  矩阵a的行跨度
     * @param a0   矩阵a的0偏移量
     * @param b0   矩阵b的0偏移量
     */
    public static void solveLowerTransposed(float[] a, float[] b, int n, int nrhs, int lda, int a0, int b0) {
        for (int col = 0; col < nrhs; col++) {
            for (int i = n - 1; i >= 0; i--) {
                int index = i * nrhs + b0 + col;
                float sum = b[index];
                for (int k = i + 1; k < n; k++) {
                    sum -= a[k * lda + a0 + i] * b[k * nrhs + b0 + col];
                }
                b[index] = sum / a[i * lda + a0 + i];
            }
        }
    }

    /**
     * Solves Aᵀ·X = B for an upper triangular A by forward substitution, result written into b
     *
     * @param a    上三角矩阵   row order
     * @param b    矩阵B   row order
     * @param n    矩阵a维度
     * @param nrhs B的列数
     * @param lda  矩阵a的行跨度
     * @param a0   矩阵a的0偏移量
     * @param b0   矩阵b的0偏移量
     */
    public static void solveUpperTransposed(float[] a, float[] b, int n, int nrhs, int lda, int a0, int b0) {
        for (int col = 0; col < nrhs; col++) {
            for (int i = 0; i < n; i++) {
                int index = i * nrhs + b0 + col;
                float sum = b[index];
                for (int k = 0; k < i; k++) {
                    sum -= a[k * lda + a0 + i] * b[k * nrhs + b0 + col];
                }
                b[index] = sum / a[i * lda + a0 + i];
            }
        }
    }
}
