package app.crop2;

public class VectorMath {
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Calculate the dot product of the two given vectors.
     */
    public static float dot(float[] vec1, float[] vec2) {
        return vec1[0] * vec2[0] + vec1[1] * vec2[1];
    }

    /**
     * Convert the given vector to a unit vector.
     * @return A unit vector with same direction as the given vector.
     */
    public static float[] normalize(float[] vec) {
        float mag = length(vec);
        return new float[]{vec[0] / mag, vec[1] / mag};
    }

    /**
     * Calculate the signed length of vector at origin projection on a direction,
     * it is the length of projection of the given vector along a vector with the
     * given direction.
     * @param vec the given vector
     * @param direction the direction of axis used to projection
     */
    public static float projectLength(float[] vec, float[] direction) {
        return dot(vec, direction) / length(direction);
    }

    public static float length(float[] vec) {
        return (float) Math.sqrt(vec[0] * vec[0] + vec[1] * vec[1]);
    }

    public static float[] projectionOffset(float[] pt, float[] line) {
        float x0 = line[0], y0 = line[1];
        float x1 = line[2], y1 = line[3];
        float dx = x1 - x0, dy = y1 - y0;
        if (dx == 0 && dy == 0) {
            return null;
        }
        float k = ((pt[0] - x0) * dx + (pt[1] - y0) * dy) / (dx * dx + dy * dy);
        return new float[]{x0 + dx * k - pt[0], y0 + dy * k - pt[1]};
    }

    public static float[] lineIntersection(float[] line1, float[] line2) {
        float x1 = line1[0], y1 = line1[1];
        float x2 = line1[2], y2 = line1[3];

        float X1 = line2[0], Y1 = line2[1];
        float X2 = line2[2], Y2 = line2[3];

        float x31 = x1 - x2, x34 = x2 - X2, x43 = X1 - X2;
        float y31 = y1 - y2, y34 = Y2 - y2, y43 = Y1 - Y2;

        float det1_3 = y31 * x43 - x31 * y43;
        if (det1_3 == 0) {
            return null;
        }
        float k3 = (y34 * x43 + y43 * x34) / det1_3;
        return new float[]{x2 + x31 * k3, y2 + y31 * k3};
    }
}
