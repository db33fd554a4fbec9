/*
 * Turns touches into edits of a crop rectangle held by a CropRegion. touchDown hit-tests the point
 * against the rect's edges and builds a bitmask handle (1 left, 2 top, 4 right, 8 bottom, 16
 * move), which selectHandle validates and stores. The drag methods then move the edges in that
 * mask, keep a minimum size and write back through the region. scaleCrop locks an aspect by
 * setting cropping; after that, edge touches become corners and corner drags slide along the
 * diagonal.
 */
package app.crop2;

import StringResolver.StringDecoder;
import android.graphics.RectF;

public class CropController {
    /**
     * Holds both the base rect and the crop rect; all geometry here is read and written through
     * it.
     */
    public CropRegion bounds;
    /**
     * Aspect parts stored by scaleCrop. dragHandle also compares scaleY with 9/16.
     */
    public float scaleX = 1;
    public float scaleY = 1;
    /**
     * Set by scaleCrop. Once set, touchDown widens edges to corners, selectHandle rejects edges,
     * and drags resize along the diagonal.
     */
    public boolean cropping = false;
    public float baseline = 0;
    /** The radius for tolerate input miss, in pixels. */
    public float hitRadius = 45;
    /**
     * The minimum size of the crop window, in pixels.
     */
    public float minSize = 20;
    /** The current touched handle: bits 1 (left), 2 (top), 4 (right), 8 (bottom), or 16 to move
     * the whole rect. POSSIBLE VALUES:
     * 0, 1, 2, 4, 8, 3, 6, 12, 9, 16  */
    public int handle = 0;

    public CropController(RectF frameRect, RectF cropRect, int rotation) {
        super();

        // Java's % keeps the sign: 450 becomes 90, while -90 stays -90.
        this.bounds = new CropRegion(rotation % 360, frameRect, cropRect);
    }

    /**
     * Clear current touched handle.
     */
    public void clearHandle() {
        this.handle = 0;
    }

    /**
     * Get current crop rect.
     */
    public RectF getCropRect() {
        return this.bounds.getCropRect();
    }

    public void setBounds(RectF rect) {
        this.bounds.copyCropRectTo(rect);
    }

    /**
     * Get current frame rect.
     */
    public RectF getFrameRect() {
        return this.bounds.getBaseRect();
    }

    public int getHandle() {
        return this.handle;
    }

    /**
     * Detect if the touch is at a valid operation area.
     * @param x x coordinate of touch
     * @param y y coordinate of touch
     */
    public int hitTest(float x, float y) {
        // A horizontal bit is set when the touch is within hitRadius of an edge and inside the
        // vertical span widened by hitRadius. Left wins only if it is strictly nearer than right,
        // so a tie goes right. The vertical bit works the same way. Rect (100,100,400,300) and
        // touch (110,295) give 1 plus 8 = 9. Points deep inside give 0, never 16.
        RectF cropRect = this.bounds.getCropRect();
        int handle = 0;
        // Probe left, right, top, bottom.
        float distX, distY;
        if ((distX = Math.abs(x - cropRect.left)) <= hitRadius &&
            y + hitRadius >= cropRect.top && y - hitRadius <= cropRect.bottom &&
            distX < Math.abs(x - cropRect.right)) {
            handle |= 1;
        } else if ((distX = Math.abs(x - cropRect.right)) <= hitRadius &&
            y + hitRadius >= cropRect.top && y - hitRadius <= cropRect.bottom) {
            handle |= 4;
        }
        if ((distY = Math.abs(y - cropRect.top)) <= hitRadius &&
            x + hitRadius >= cropRect.left && x - hitRadius <= cropRect.right &&
            distY < Math.abs(y - cropRect.bottom)) {
            handle |= 2;
        } else if ((distY = Math.abs(y - cropRect.bottom)) <= hitRadius &&
            x + hitRadius >= cropRect.left && x - hitRadius <= cropRect.right) {
            handle |= 8;
        }
        return handle;
    }

    public static int normalizeHandle(int handle) {
        // Edges become corners: 1 or 2 give 3, and 4 or 8 give 12; other values pass through. Once
        // 1 becomes 3, the later tests no longer match.
        if (handle == 1) {
            handle |= 2;
        }
        if (handle == 2) {
            handle |= 1;
        }
        if (handle == 4) {
            handle |= 8;
        }
        if (handle == 8) {
            handle |= 4;
        }
        return handle;
    }

    public boolean touchDown(float x, float y) {
        int handle = hitTest(x, y);
        // Under a locked aspect, edges are widened to corners first, since selectHandle would
        // throw on them. A miss returns false and keeps the stored handle.
        if (cropping) {
            handle = normalizeHandle(handle);
        }
        if (handle == 0) {
            return false;
        }
        return selectHandle(handle);
    }

    /**
     * Offset the left/top/right/bottom (actually just crop rect) according to delta X and Y.
     * @param dx delta X
     * @param dy delta Y
     */
    public boolean dragHandleFree(float dx, float dy) {
        if (this.handle == 0) {
            return false;
        }
        RectF oldRect = this.bounds.getCropRect();
        float minSize = this.minSize;
        int handle = this.handle;
        if (handle == 16) {
            bounds.translate(dx, dy);
            return true;
        } else {
            // Each active edge stops minSize short of the opposite edge: left 100, right 400,
            // minSize 20 and dx 350 give min(450, 380) - 100 = 280.
            if ((handle & 1) != 0) {
                dx = Math.min(oldRect.left + dx, oldRect.right - minSize) - oldRect.left;
            }
            if ((handle & 2) != 0) {
                dy = Math.min(oldRect.top + dy, oldRect.bottom - minSize) - oldRect.top;
            }
            if ((handle & 4) != 0) {
                dx = Math.max(oldRect.right + dx, oldRect.left + minSize) - oldRect.right;
            }
            if ((handle & 8) != 0) {
                dy = Math.max(oldRect.bottom + dy, oldRect.top + minSize) - oldRect.bottom;
            }
            if (this.cropping) {
                // xy and wh are opposite corners. (left,bottom)-(right,top) is the diagonal
                // through corners 6 and 9; the swap below uses (left,top)-(right,bottom) for 3 and
                // 12.
                float[] xy = new float[]{oldRect.left, oldRect.bottom};
                float[] wh = new float[]{oldRect.right, oldRect.top};
                // Pick the diagonal that runs through the dragged corner.
                if (handle == 3 || handle == 12) {
                    xy[1] = oldRect.top;
                    wh[1] = oldRect.bottom;
                }
                float[] direction = {xy[0] - wh[0], xy[1] - wh[1]};
                float[] delta = {dx, dy};
                // Projecting the clamped drag onto the unit diagonal keeps the aspect. For handle
                // 3 on a 300x200 rect, the unit vector is about (-0.832,-0.555). A drag of (30,0)
                // projects to -24.96, which moves the corner by about (20.8,13.9).
                float[] v = VectorMath.normalize(direction);
                float l = VectorMath.projectLength(delta, v);
                RectF newRect = cornerRect(oldRect, handle, v[0] * l, v[1] * l);
                this.bounds.resizeKeepingAspect(newRect);
            } else {
                if ((handle & 1) != 0) {
                    oldRect.left += dx;
                }
                if ((handle & 2) != 0) {
                    oldRect.top += dy;
                }
                if ((handle & 4) != 0) {
                    oldRect.right += dx;
                }
                if ((handle & 8) != 0) {
                    oldRect.bottom += dy;
                }
                this.bounds.constrainTo(oldRect);
            }
            return true;
        }
    }

    /**
     * Offset the crop rect according to current handle, and delta X and Y,
     * keeping its size at least {@link #minSize} plus 20.
     * @param dx delta X
     * @param dy delta Y
     */
    public boolean dragHandle(float dx, float dy) {
        if (this.handle == 0) {
            return false;
        }
        RectF oldRect = this.bounds.getCropRect();
        // This variant keeps 20 more than minSize, so with the default the rect stays at least 40.
        float minSize = this.minSize + 20;
        int handle = this.handle;
        if (handle == 16) {
            bounds.translate(dx, dy);
            return true;
        } else {
            if ((handle & 1) != 0) {
                dx = Math.min(oldRect.left + dx, oldRect.right - minSize) - oldRect.left;
            } else if ((handle & 4) == 0) {
                dx = 0;
            }
            // The top edge moves only while the rect is at least minSize + 20 tall or the locked
            // aspect is not 9/16. Otherwise a top-only drag gets dy 0.
            if ((handle & 2) != 0 && (oldRect.height() >= minSize || this.scaleY != 9 / 16f)) {
                dy = Math.min(oldRect.top + dy, oldRect.bottom - minSize) - oldRect.top;
            } else if ((handle & 8) == 0) {
                dy = 0;
            }
            if ((handle & 4) != 0) {
                dx = Math.max(oldRect.right + dx, oldRect.left + minSize) - oldRect.right;
            }
            if ((handle & 8) != 0) {
                dy = Math.max(oldRect.bottom + dy, oldRect.top + minSize) - oldRect.bottom;
            }
            if (this.cropping) {
                float[] xy = new float[]{oldRect.left, oldRect.bottom};
                float[] wh = new float[]{oldRect.right, oldRect.top};
                // Pick the diagonal that runs through the dragged corner.
                if (handle == 3 || handle == 12) {
                    xy[1] = oldRect.top;
                    wh[1] = oldRect.bottom;
                }
                float[] direction = {xy[0] - wh[0], xy[1] - wh[1]};
                float[] delta = {dx, dy};
                float[] v = VectorMath.normalize(direction);
                float l = VectorMath.projectLength(delta, v);
                RectF newRect = cornerRect(oldRect, handle, v[0] * l, v[1] * l);
                this.bounds.resizeKeepingAspect(newRect);
            } else {
                if ((handle & 1) != 0) {
                    oldRect.left += dx;
                }
                if ((handle & 2) != 0) {
                    oldRect.top += dy;
                }
                if ((handle & 4) != 0) {
                    oldRect.right += dx;
                }
                if ((handle & 8) != 0) {
                    oldRect.bottom += dy;
                }
                this.bounds.constrainTo(oldRect);
            }
            return true;
        }
    }

    /**
     * Moves only the dragged corner by (dx, dy) and keeps the opposite corner fixed: 6 is
     * top-right, 12 bottom-right, 9 bottom-left and 3 top-left. Bottom minus height is the top,
     * and right minus width is the left. Other handles give null.
     */
    public static RectF cornerRect(RectF oldRect, int handle, float dx, float dy) {
        RectF newRect = null;
        if (handle == 6) {
            newRect = new RectF(oldRect.left, oldRect.bottom - oldRect.height() + dy,
                oldRect.left + oldRect.width() + dx, oldRect.bottom);
        } else if (handle == 12) {
            newRect = new RectF(oldRect.left, oldRect.top, oldRect.left + oldRect.width() + dx,
                oldRect.top + oldRect.height() + dy);
        } else if (handle == 9) {
            newRect = new RectF(oldRect.right - oldRect.width() + dx, oldRect.top,
                oldRect.right, oldRect.top + oldRect.height() + dy);
        } else if (handle == 3) {
            newRect = new RectF(oldRect.right - oldRect.width() + dx,
                oldRect.bottom - oldRect.height() + dy, oldRect.right, oldRect.bottom);
        }
        return newRect;
    }

    public boolean isCropping() {
        return cropping;
    }

    /**
     * Adjust the crop rect to the given aspect and lock that aspect for later
     * drags. Returns false when the adjusted rect would be smaller than
     * {@link #minSize}.
     * @param xRatio the horizontal part of the aspect
     * @param yRatio the vertical part of the aspect
     */
    public boolean scaleCrop(float xRatio, float yRatio) {
        // Zero or negative parts throw before any change.
        if (xRatio <= 0 || yRatio <= 0) {
            throw new IllegalArgumentException(StringResolver.StringDecoder.decode("", ""));
        }
        // The aspect, the flag and the rect are stored, and the handle cleared, only if the rect
        // still reaches minSize on both sides after CropGeometry. A false return changes none of
        // these fields.
        RectF baseRect = this.bounds.getCropRect();
        CropGeometry.cropToAspectRatio(baseRect, xRatio, yRatio);
        if (baseRect.width() < this.minSize || baseRect.height() < this.minSize) {
            return false;
        }
        this.scaleX = xRatio;
        this.scaleY = yRatio;
        this.cropping = true;
        setFrameRect(baseRect);
        clearHandle();
        return true;
    }

    public static boolean isValidHandle(int handle) {
        // Accepts 0, 16, the four edges and the four corners; masks such as 5 or 15 are rejected.
        return handle == 0 || isMove(handle) || isEdge(handle) || isCorner(handle);
    }

    public boolean selectHandle(int handle) {
        if (!isValidHandle(handle)) {
            throw new IllegalArgumentException(StringResolver.StringDecoder.decode("", ""));
        }
        // While cropping, edges throw; 0, move and corners pass.
        if (!(!cropping || isCorner(handle) || isMove(handle) || handle == 0)) {
            throw new IllegalArgumentException(StringResolver.StringDecoder.decode("", ""));
        }
        this.handle = handle;
        return true;
    }

    public static boolean isMove(int handle) {
        return handle == 16;
    }

    public static boolean isEdge(int handle) {
        return handle == 1 || handle == 2 ||
            handle == 4 || handle == 8;
    }

    public static boolean isCorner(int handle) {
        return handle == 3 || handle == 6 ||
            handle == 12 || handle == 9;
    }

    public void setFrameRect(RectF rect) {
        // Sets the region's crop rect, whereas getFrameRect reads the base rect.
        this.bounds.setCropRect(rect);
    }

    /**
     * Set the threshold size of the crop window, in pixels.
     */
    public void setMinSize(float value) {
        // Non-positive values throw. Later drags read the new value, and dragHandle adds 20 to it.
        if (value <= 0) {
            throw new IllegalArgumentException(StringResolver.StringDecoder.decode("", ""));
        }
        this.minSize = value;
    }

    public void setHitRadius(float value) {
        if (value <= 0) {
            throw new IllegalArgumentException(StringResolver.StringDecoder.decode("", ""));
        }
        this.hitRadius = value;
    }

    public void setHandle(int handle) {
        // Skips the checks selectHandle makes. The drag methods test any nonzero value bit by bit.
        this.handle = handle;
    }

    public void resetBounds(RectF bounds, RectF content) {
        // Passes rotation 0, then content, then bounds, the same order in which the constructor
        // passes frameRect and cropRect.
        this.bounds.reset(0, content, bounds);
    }

    public void disableCrop() {
        // Keeps scaleX and scaleY, so dragHandle's 9/16 test still sees the last locked aspect.
        this.cropping = false;
        clearHandle();
    }
}
