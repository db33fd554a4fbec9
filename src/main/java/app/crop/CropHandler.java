/*
 * Keeps a crop rectangle inside a CropModel and turns touches and drags into edge, corner or move
 * changes to it. Handle modes are bit flags, where a corner is the OR of its two edges, so
 * getHandleAt, normalizeHandle and dragHandle can test single bits with masks. A caller first
 * picks a handle with handleTouch or setMode, then feeds drag deltas to dragHandle until
 * resetMode. After a successful setScale the handler is active: edge handles turn into corners and
 * corner drags are projected onto a rectangle diagonal. reset clears that state again.
 */
package app.crop;

import android.graphics.RectF;

import text.StringDecoder;

/**
 * Tracks which handle of a crop rectangle is being dragged and applies drags to that rectangle.
 */
public class CropHandler {

    /**
     * Edge flags use one bit each, so corner values are unique sums and never collide with
     * MODE_MOVE, which sits on its own higher bit.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_LEFT = 1;
    private static final int MODE_TOP = 1 << 1;
    private static final int MODE_RIGHT = 1 << 2;
    private static final int MODE_BOTTOM = 1 << 3;
    private static final int MODE_CORNER_NW = MODE_LEFT + MODE_TOP;
    private static final int MODE_CORNER_NE = MODE_TOP + MODE_RIGHT;
    private static final int MODE_CORNER_SE = MODE_RIGHT + MODE_BOTTOM;
    private static final int MODE_CORNER_SW = MODE_BOTTOM + MODE_LEFT;
    private static final int MODE_MOVE = 1 << 4;
    /**
     * Owns the rectangle; every read and write of crop geometry goes through this model.
     */
    public CropModel cropModel;
    public float scaleX = 1;
    public float scaleY = 1;
    public boolean active = false;
    public float offset = 0;
    /**
     * Distance from an edge, in the same units as touch coordinates, within which a touch still
     * selects that edge.
     */
    public float handleTolerance = 45;
    /**
     * Smallest width or height a drag or rescale may leave.
     */
    public float minSize = 20;
    /**
     * Current handle as a combination of MODE_ flags; MODE_NONE means dragHandle does nothing.
     */
    public int mode = 0;

    public CropHandler(RectF imageBounds, RectF initialCropRect, int rotation) {
        // Java's remainder keeps the sign, so -90 stays -90 and 450 becomes 90.
        rotation = rotation % 360;
        this.cropModel = new CropModel(rotation, imageBounds, initialCropRect);
    }

    /**
     * Grows or shrinks the rectangle by dx, dy at the dragged corner while the opposite corner
     * stays fixed; r.right - r.width() is simply r.left. Any non-corner mode gives null.
     */
    public static RectF computeCornerRect(RectF r, int mode, float dx, float dy) {
        if (mode == MODE_CORNER_SE) {
            return new RectF(r.left, r.top, r.left + r.width() + dx, r.top + r.height() + dy);
        } else if (mode == MODE_CORNER_SW) {
            return new RectF(r.right - r.width() + dx, r.top, r.right, r.top + r.height() + dy);
        } else if (mode == MODE_CORNER_NW) {
            return new RectF(r.right - r.width() + dx, r.bottom - r.height() + dy, r.right,
                    r.bottom);
        } else if (mode == MODE_CORNER_NE) {
            return new RectF(r.left, r.bottom - r.height() + dy, r.left + r.width() + dx, r.bottom);
        }
        return null;
    }

    public static boolean isEdge(int mode) {
        return mode == MODE_LEFT || mode == MODE_RIGHT || mode == MODE_BOTTOM || mode == MODE_TOP;
    }

    public static boolean isMove(int mode) {
        return mode == MODE_MOVE;
    }

    public static boolean isCorner(int mode) {
        return mode == MODE_CORNER_NE || mode == MODE_CORNER_SW || mode == MODE_CORNER_SE
                || mode == MODE_CORNER_NW;
    }

    public static boolean isValidHandle(int mode) {
        return mode == MODE_NONE || isMove(mode) || isEdge(mode) || isCorner(mode);
    }

    // Turns a single edge handle into the adjacent corner handle.
    public static int normalizeHandle(int mode) {
        // Left and top both become the NW corner, right and bottom both become SE; once mode is a
        // corner, the later equality tests no longer match, so only one branch applies.
        if (mode == MODE_LEFT) {
            mode = mode | MODE_TOP;
        }
        if (mode == MODE_TOP) {
            mode = mode | MODE_LEFT;
        }
        if (mode == MODE_RIGHT) {
            mode = mode | MODE_BOTTOM;
        }
        if (mode == MODE_BOTTOM) {
            mode = mode | MODE_RIGHT;
        }
        return mode;
    }

    /**
     * Example with tolerance 45 and bounds 0..100 square: a touch at (10, 10) sets LEFT (10 <= 45
     * and closer than the right edge), then ORs in TOP, giving NW. Points inside but far from all
     * edges give MODE_NONE, never MODE_MOVE.
     */
    public final int getHandleAt(float x, float y) {
        RectF bounds = cropModel.getRect();
        float diffLeft = Math.abs(x - bounds.left);
        float diffRight = Math.abs(x - bounds.right);
        float diffTop = Math.abs(y - bounds.top);
        float diffBottom = Math.abs(y - bounds.bottom);
        int mode = MODE_NONE;
        // The diffLeft < diffRight test picks the nearer side when the rectangle is narrower than
        // twice the tolerance.
        if (diffLeft <= handleTolerance &&
                y + handleTolerance >= bounds.top && y - handleTolerance <= bounds.bottom
                && diffLeft < diffRight) {
            mode = MODE_LEFT;
        } else if (diffRight <= handleTolerance && y + handleTolerance >= bounds.top
                && y - handleTolerance <= bounds.bottom) {
            mode = MODE_RIGHT;
        }
        if (diffTop <= handleTolerance &&
                x + handleTolerance >= bounds.left && x - handleTolerance <= bounds.right
                && diffTop < diffBottom) {
            mode = mode | MODE_TOP;
        } else if (diffBottom <= handleTolerance && x + handleTolerance >= bounds.left
                && x - handleTolerance <= bounds.right) {
            mode = mode | MODE_BOTTOM;
        }
        return mode;
    }

    public void applyCropRect(RectF imageSpaceCropRect) {
        cropModel.setRect(imageSpaceCropRect);
    }

    public void resetMode() {
        mode = MODE_NONE;
    }

    public RectF getCropRect() {
        return cropModel.getCropRect();
    }

    public int getMode() {
        return mode;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * x and y are drag deltas, not positions. Returns false only when no handle is selected.
     */
    public boolean dragHandle(float x, float y) {
        if (mode == MODE_NONE) {
            return false;
        }

        // the cropRect to be modified
        RectF cropRect = cropModel.getRect();
        float edgeX = 0;
        float edgeY = 0;
        // minimum crop size in ImageView display scale
        float minCropWidth = minSize;
        float minCropHeight = minSize;

        if (mode == MODE_MOVE) {
            cropModel.moveBy(x, y);
            return true;
        }
        // Each edge is clamped so the rectangle keeps minSize: with left 0, right 100 and minSize
        // 20, dragging left by +90 moves it only to 80.
        if ((mode & MODE_LEFT) != 0) {
            float newLeft = Math.min(cropRect.left + x, cropRect.right - minCropWidth);
            edgeX = newLeft - cropRect.left;
        }
        if ((mode & MODE_TOP) != 0) {
            float newTop = Math.min(cropRect.top + y, cropRect.bottom - minCropHeight);
            edgeY = newTop - cropRect.top;
        }
        if ((mode & MODE_RIGHT) != 0) {
            float newRight = Math.max(cropRect.right + x, cropRect.left + minCropWidth);
            edgeX = newRight - cropRect.right;
        }
        if ((mode & MODE_BOTTOM) != 0) {
            float newBottom = Math.max(cropRect.bottom + y, cropRect.top + minCropHeight);
            edgeY = newBottom - cropRect.bottom;
        }
        // Projects the clamped drag onto the diagonal through the dragged corner so width and
        // height change in the rectangle's current ratio. For SE on a 100x50 rectangle, drag (10,
        // 5) projects to (10, 5) and keeps 2:1, while drag (10, 0) becomes (8, 4).
        if (active) {
            // NE and SW drags use the diagonal from bottom-left to top-right; NW and SE use
            // top-left to bottom-right.
            float[] line1 = {cropRect.left, cropRect.bottom};
            float[] line2 = {cropRect.right, cropRect.top};
            if (mode == MODE_CORNER_NW || mode == MODE_CORNER_SE) {
                line1 = new float[]{cropRect.left, cropRect.top};
                line2 = new float[]{cropRect.right, cropRect.bottom};
            }

            float[] dragEdge = new float[]{line1[0] - line2[0], line1[1] - line2[1]};
            float[] drag = new float[]{edgeX, edgeY};
            float[] normalizedDragEdge = VectorMath.normalize(dragEdge);
            float projectionOnDragEdge = VectorMath.scalarProjection(drag, normalizedDragEdge);

            float newCropWidthLeftToRight = projectionOnDragEdge * normalizedDragEdge[0];
            float newCropHeightTopToBottom = projectionOnDragEdge * normalizedDragEdge[1];

            RectF newCropRect =
                    computeCornerRect(cropRect, mode,
                            newCropWidthLeftToRight, newCropHeightTopToBottom);
            cropModel.setCropRect(newCropRect);
        } else {
            // Without the locked ratio, each selected edge simply moves by its clamped delta.
            if ((mode & MODE_LEFT) != 0) {
                cropRect.left += edgeX;
            }
            if ((mode & MODE_TOP) != 0) {
                cropRect.top += edgeY;
            }
            if ((mode & MODE_RIGHT) != 0) {
                cropRect.right += edgeX;
            }
            if ((mode & MODE_BOTTOM) != 0) {
                cropRect.bottom += edgeY;
            }
            cropModel.applyRect(cropRect);
        }
        return true;
    }

    public void setImageBounds(RectF bounds) {
        cropModel.setBounds(bounds);
    }

    /**
     * Scales a candidate copy of the current rectangle and commits it only if both sides stay at
     * least minSize; on success, any chosen handle is cleared and the ratio lock is enabled.
     */
    public boolean setScale(float scaleX, float scaleY) {
        if (scaleX <= 0 || scaleY <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode("",
                    ""));
        }
        RectF candidateRect = cropModel.getRect();
        RectScaler.scale(candidateRect, scaleX, scaleY);
        if (candidateRect.width() < minSize || candidateRect.height() < minSize) {
            return false;
        }
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        active = true;
        applyCropRect(candidateRect);
        resetMode();
        return true;
    }

    public void setMinSize(float minSize) {
        if (minSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode("",
                    ""));
        }
        this.minSize = minSize;
    }

    public void setHandleTolerance(float handleTolerance) {
        if (handleTolerance <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode("",
                    ""));
        }
        this.handleTolerance = handleTolerance;
    }

    public void reset() {
        active = false;
        resetMode();
    }

    /**
     * The rotation passed here is always 0, whatever the constructor received.
     */
    public void initialize(RectF displayRect, RectF imageSpaceCrop) {
        cropModel.reset(0, imageSpaceCrop, displayRect);
    }

    public RectF getBounds() {
        return cropModel.getRect();
    }

    /**
     * While active, edge hits are turned into corners first, because setMode rejects bare edges in
     * that state. A miss returns false and leaves the current mode as it was.
     */
    public boolean handleTouch(float x, float y) {
        int mode = getHandleAt(x, y);
        if (active) {
            mode = normalizeHandle(mode);
        }
        if (mode == MODE_NONE) {
            return false;
        }
        return setMode(mode);
    }


    /**
     * Throws for any value that is not none, move, a single edge or one of the four corners; while
     * active it also throws for single edges.
     */
    public boolean setMode(int mode) {
        if (!isValidHandle(mode)) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (active && !isCorner(mode) && !isMove(mode) && mode != MODE_NONE) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        this.mode = mode;
        return true;
    }
}
