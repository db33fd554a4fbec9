/*
 * Provides small helpers for 2D vectors stored as float arrays: two elements for a vector, four
 * elements (x1, y1, x2, y2) for a line through two points. The crop handler uses normalize and
 * scalarProjection to lock corner drags to a diagonal. The other helpers work on the same array
 * layout.
 */
package app.crop;

public class VectorMath {

    // Intersection point of the line through j[0..1], j[2..3] with the line through k[0..1], k[2..3].
    public static float[] lineIntersection(float[] j, float[] k) {
        float a = j[0];
        float b = j[1];
        float c = j[2];
        float d = j[3];
        float e = k[0];
        float f = k[1];
        float g = k[2];
        float h = k[3];
        float dx = a - c;
        float dy = b - d;
        float t_delta = dy * (e - g) - dx * (f - h);
        // A zero denominator means the lines are parallel or coincident, so there is no single
        // point to return.
        if (t_delta == 0) {
            return null;
        }
        float t = ((h - d) * (e - g) + (f - h) * (c - g)) / t_delta;
        return new float[]{c + dx * t, d + t * dy};
    }

    public static float[] normalize(float[] v) {
        float norm = length(v);
        // A zero-length vector gives NaN components, since float division by zero does not throw.
        float[] normalized = new float[]{v[0] / norm, v[1] / norm};
        return normalized;
    }

    public static float dot(float[] u, float[] v) {
        return u[0] * v[0] + u[1] * v[1];
    }

    public static float length(float[] v) {
        return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1]);
    }

    public static float scalarProjection(float[] u, float[] v) {
        // Length of u along v; v need not be unit length, as the division by its length handles
        // it.
        return dot(u, v) / length(v);
    }

    public static float clamp(float v, float mini, float maxi) {
        // If mini exceeds maxi, the result is always mini.
        return Math.max(Math.min(v, maxi), mini);

    }

    /**
     * Returns the offset from w to its perpendicular foot on the line r, not the foot itself: for
     * r = (0,0,10,0) and w = (3,4), u is 0.3, the foot is (3,0) and the result is (0,-4).
     */
    public static float[] projectPoint(float[] w, float[] r) {
        float x1 = r[0];
        float y1 = r[1];
        float x2 = r[2];
        float y2 = r[3];
        float diff_x = x2 - x1;
        float diff_y = y2 - y1;
        if (diff_x == 0 && diff_y == 0) {
            return null;
        } else {

            float u = ((w[0] - x1) * diff_x + (w[1] - y1) * diff_y) / (diff_x * diff_x + diff_y * diff_y);
            float nx = x1 + u * diff_x;
            float ny = y1 + u * diff_y;

            return new float[]{nx - w[0], ny - w[1]};
        }
    }
}
