/*
 * Builds a textured triangle mesh for warping an image. The caller sets four corners and eight
 * edge control points, then build() samples a Coons patch bounded by four cubic Bezier edges on a
 * 17 by 17 grid. It fills the vertex, texture coordinate and index arrays that the getters return.
 * Both setters must run before build(), since it reads every point's x and y and a null one
 * throws. The getters return the arrays themselves, and these are null until build() runs.
 */
package mesh;

import android.graphics.PointF;

/**
 * The mesh of a Bezier warp: four corners and, for each corner, the control points of its two
 * edges bound a Coons patch, which build() cuts into a grid of triangles.
 */
public class BezierMeshWarper {
    /** Grid cells along each side. */
    public static final int DIVISIONS = 16;

    private final PointF[] corners = new PointF[4];
    private final PointF[] controls = new PointF[8];
    private float[] vertices;
    private float[] texCoords;
    private short[] indices;

    public void setCorners(PointF topLeft, PointF topRight, PointF bottomLeft, PointF bottomRight) {
        corners[0] = topLeft;
        corners[1] = topRight;
        corners[2] = bottomLeft;
        corners[3] = bottomRight;
    }

    /**
     * The control points next to each corner: top left's on the top and left edges, top right's on
     * the top and right edges, bottom left's on the bottom and left edges, bottom right's on the
     * bottom and right edges.
     */
    public void setControlPoints(PointF topLeftTop, PointF topLeftLeft, PointF topRightTop, PointF topRightRight,
                                 PointF bottomLeftBottom, PointF bottomLeftLeft, PointF bottomRightBottom,
                                 PointF bottomRightRight) {
        controls[0] = topLeftTop;
        controls[1] = topLeftLeft;
        controls[2] = topRightTop;
        controls[3] = topRightRight;
        controls[4] = bottomLeftBottom;
        controls[5] = bottomLeftLeft;
        controls[6] = bottomRightBottom;
        controls[7] = bottomRightRight;
    }

    public void build() {
        int n = DIVISIONS;
        // Sixteen cells need seventeen points a side, so each array holds 289 points and 578
        // floats.
        int side = n + 1;
        vertices = new float[side * side * 2];
        texCoords = new float[side * side * 2];
        PointF tl = corners[0], tr = corners[1], bl = corners[2], br = corners[3];
        for (int row = 0; row <= n; row++) {
            float v = row / (float) n;
            // The left and right edges depend only on v, so they are computed once a row; the left
            // one runs from top left through the two left control points to bottom left.
            PointF left = cubic(tl, controls[1], controls[5], bl, v);
            PointF right = cubic(tr, controls[3], controls[7], br, v);
            for (int col = 0; col <= n; col++) {
                float u = col / (float) n;
                // The top edge runs from top left through the two top control points to top right,
                // and the bottom edge likewise along the bottom.
                PointF top = cubic(tl, controls[0], controls[2], tr, u);
                PointF bottom = cubic(bl, controls[4], controls[6], br, u);
                // Coons patch: the two ruled surfaces less the bilinear one of the corners.
                float x = (1 - v) * top.x + v * bottom.x + (1 - u) * left.x + u * right.x
                        - ((1 - u) * (1 - v) * tl.x + u * (1 - v) * tr.x + (1 - u) * v * bl.x + u * v * br.x);
                // At u = 0, v = 0 this gives top tl plus left tl less tl, so the grid's first
                // point is exactly the top left corner; the same holds at each corner.
                float y = (1 - v) * top.y + v * bottom.y + (1 - u) * left.y + u * right.y
                        - ((1 - u) * (1 - v) * tl.y + u * (1 - v) * tr.y + (1 - u) * v * bl.y + u * v * br.y);
                // Points are stored row by row, two floats each, and the texture coordinates reuse
                // u and v, so the image stretches over the warped grid.
                int at = (row * side + col) * 2;
                vertices[at] = x;
                vertices[at + 1] = y;
                texCoords[at] = u;
                texCoords[at + 1] = v;
            }
        }
        indices = new short[n * n * 6];
        int i = 0;
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                // a and b are a cell's top points and c and d the ones below; 288 is the largest
                // index, well within a short.
                short a = (short) (row * side + col);
                short b = (short) (a + 1);
                short c = (short) (a + side);
                short d = (short) (c + 1);
                indices[i++] = a;
                indices[i++] = b;
                indices[i++] = c;
                indices[i++] = b;
                indices[i++] = d;
                indices[i++] = c;
            }
        }
    }

    private static PointF cubic(PointF p0, PointF p1, PointF p2, PointF p3, float t) {
        float s = 1 - t;
        // These are cubic Bernstein weights: at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125,
        // and they always sum to 1.
        float a = s * s * s, b = 3 * s * s * t, c = 3 * s * t * t, d = t * t * t;
        return new PointF(a * p0.x + b * p1.x + c * p2.x + d * p3.x, a * p0.y + b * p1.y + c * p2.y + d * p3.y);
    }

    /** x, y pairs of the grid's points, row by row. */
    public float[] getVertices() {
        return vertices;
    }

    /** u, v pairs (0 to 1) of the grid's points. */
    public float[] getTexCoords() {
        return texCoords;
    }

    /** Two triangles a cell, as indices into the points. */
    public short[] getIndices() {
        return indices;
    }
}
