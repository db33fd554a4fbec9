/*
 * Static geometry helpers for cropping that read flat float arrays as x,y pairs. They build
 * bounding rects and corner arrays, find the polygon segment nearest a point, test and clamp
 * points against a RectF, trim a rect to an aspect ratio and snap angles to quarter turns.
 */
package app.crop2;

import android.graphics.RectF;

public class CropGeometry {
    public static RectF boundingRect(float[] edges) {
        // The inverted infinite start lets the first pair set every side, so {0,0, 4,2, 1,5} gives
        // left 0, top 0, right 4, bottom 5. A trailing odd value is ignored.
        RectF output = new RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
        );
        for (int i = 1; i < edges.length; i += 2) {
            float x = edges[i - 1];
            float y = edges[i];
            output.left = x < output.left ? x : output.left;
            output.top = y < output.top ? y : output.top;
            output.right = x > output.right ? x : output.right;
            output.bottom = y > output.bottom ? y : output.bottom;
        }
        output.sort();
        return output;
    }

    public static float[] findClosestEdge(float[] p, float[] edges) {
        float min = Float.POSITIVE_INFINITY;
        int n = edges.length;
        float[] output = null;
        // The array is a closed polygon: each pair starts a segment to the next pair, and the
        // modulo makes the last vertex join the first. Ties keep the earlier segment, and an empty
        // array returns null.
        for (int i = 0; i < n; i += 2) {
            float[] vector = new float[]{
                    edges[i], edges[(i + 1) % n],
                    edges[(i + 2) % n], edges[(i + 3) % n]
            };
            float l = VectorMath.length(VectorMath.projectionOffset(p, vector));
            if (l < min) {
                min = l;
                output = vector;
            }
        }
        return output;
    }

    public static boolean containsPoint(RectF rect, float x, float y) {
        // Edges count as inside, and a NaN coordinate also passes because every comparison with it
        // is false.
        return !(x > rect.right) && !(x < rect.left) && !(y > rect.bottom) && !(y < rect.top);
    }

    public static float[] rectToCorners(RectF rect) {
        // Corner k sits at indexes 2k and 2k+1, so indexes 0, 2, 4 and 6 are top-left, top-right,
        // bottom-right and bottom-left.
        return new float[]{
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
        };
    }

    public static void clampPoints(RectF rect, float[] points) {
        if (points.length < 2) return;
        for (int i = 0; i < points.length; i += 2) {
            points[i] = VectorMath.clamp(points[i], rect.left, rect.right);
            points[i + 1] = VectorMath.clamp(points[i + 1], rect.top, rect.bottom);
        }
    }

    public static void cropToAspectRatio(RectF rect, float aspectX, float aspectY) {
        final float w = rect.width();
        final float h = rect.height();
        final float a = aspectX / aspectY;
        final float w2d = w / h;
        // A rect narrower than the target keeps its width and loses height; otherwise it keeps its
        // height and loses width. A 400x300 rect at 1:1 becomes 300x300, centred horizontally.
        if (w2d < a) {
            final float h2 = w / a;
            rect.top = rect.centerY() - h2 / 2;
            rect.bottom = rect.top + h2;
        } else {
            final float w2 = h * a;
            rect.left = rect.centerX() - w2 / 2;
            rect.right = rect.left + w2;
        }
    }

    public static int normalizeRightAngle(float value) {
        // The division truncates toward zero and negatives then wrap, so 450 gives 90, 100 gives
        // 90 and -90 gives -1 plus 4, which is 270.
        int i = (int) ((value % 360) / 90);
        if (i < 0) i += 4;
        return 90 * i;
    }
}
