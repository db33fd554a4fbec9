/*
 * Keeps a crop rectangle inside a bounds rectangle, both in the same coordinates. set() and
 * setAspect() place the frame and then call clamp() to pull it inside the bounds. hit() turns a
 * touch into a corner index, MOVE or NONE, and the caller then passes deltas to move() or absolute
 * points to dragCorner(). normalized() gives the frame as fractions of the bounds.
 */
package net.dalrivio.lite.crop;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The geometry of a crop frame inside its bounds: move it, drag one of its corners (keeping an
 * aspect ratio when one is set), never leaving the bounds nor going under a minimum size.
 * Coordinates are those of the bounds.
 */
public class CropFrame {

    /**
     * hit() returns this for a point off the frame; MOVE is one past the last corner index, 3.
     */
    public static final int NONE = -1;
    public static final int MOVE = 4;

    public final RectF bounds = new RectF();
    public final RectF crop = new RectF();
    /** Width over height, or 0 for a free frame. */
    public float aspect = 0f;
    public float minSize = 40f;

    public void set(RectF crop, RectF bounds) {
        this.bounds.set(bounds);
        this.crop.set(crop);
        clamp();
    }

    /**
     * The largest frame of the aspect ratio, centred on the current one, inside the bounds.
     */
    public void setAspect(float aspect) {
        this.aspect = aspect;
        // A ratio of zero or less is still stored, which makes dragCorner() free, and the frame is
        // left as it is.
        if (aspect <= 0 || bounds.isEmpty()) {
            return;
        }
        float w = bounds.width();
        float h = w / aspect;
        // Width is tried first, then limited by height: bounds of 1000 x 500 with ratio 1 give h
        // 1000, which is too tall, so h becomes 500 and w 500.
        if (h > bounds.height()) {
            h = bounds.height();
            w = h * aspect;
        }
        float cx = crop.isEmpty() ? bounds.centerX() : crop.centerX();
        float cy = crop.isEmpty() ? bounds.centerY() : crop.centerY();
        crop.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        clamp();
    }

    /** Index of the corner (0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom) near the point, MOVE inside, NONE outside. */
    public int hit(float x, float y, float radius) {
        PointF[] corners = {
                new PointF(crop.left, crop.top), new PointF(crop.right, crop.top),
                new PointF(crop.left, crop.bottom), new PointF(crop.right, crop.bottom)};
        for (int i = 0; i < corners.length; i++) {
            // The test is a square, one axis at a time. Corners are tried in index order, so a
            // point near two corners of a small frame gets the lower index.
            if (Math.abs(corners[i].x - x) <= radius && Math.abs(corners[i].y - y) <= radius) {
                return i;
            }
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    /** Moves the frame, stopping at the bounds. */
    public void move(float dx, float dy) {
        // The delta is limited to the gap between frame and bounds: frame left 10, bounds left 0
        // and dx -30 give dx -10.
        dx = Math.max(bounds.left - crop.left, Math.min(bounds.right - crop.right, dx));
        dy = Math.max(bounds.top - crop.top, Math.min(bounds.bottom - crop.bottom, dy));
        crop.offset(dx, dy);
    }

    /** Drags a corner to (x, y); the opposite corner stays. */
    public void dragCorner(int corner, float x, float y) {
        x = Math.max(bounds.left, Math.min(bounds.right, x));
        y = Math.max(bounds.top, Math.min(bounds.bottom, y));
        float fixedX = (corner == 0 || corner == 2) ? crop.right : crop.left;
        float fixedY = (corner == 0 || corner == 1) ? crop.bottom : crop.top;
        // Only the distance to the fixed corner counts, so dragging past it does not flip the
        // frame to the other side.
        float w = Math.max(minSize, Math.abs(x - fixedX));
        float h = Math.max(minSize, Math.abs(y - fixedY));
        if (aspect > 0) {
            // The side that is too long for the ratio is shortened: w 300, h 100 and ratio 2 give
            // w 200.
            if (w / h > aspect) {
                w = h * aspect;
            } else {
                h = w / aspect;
            }
        }
        float left = (corner == 0 || corner == 2) ? fixedX - w : fixedX;
        float top = (corner == 0 || corner == 1) ? fixedY - h : fixedY;
        RectF next = new RectF(left, top, left + w, top + h);
        // If the frame would leave the bounds, for example after minSize has grown it, the new
        // frame is dropped and the old one stays.
        if (bounds.contains(next)) {
            crop.set(next);
        }
    }

    /** The frame as shares (0..1) of the bounds. */
    public RectF normalized() {
        if (bounds.isEmpty()) {
            return new RectF();
        }
        // Bounds (100, 0, 500, 200) with crop left 200 give left (200 - 100) / 400 = 0.25.
        return new RectF((crop.left - bounds.left) / bounds.width(), (crop.top - bounds.top) / bounds.height(),
                (crop.right - bounds.left) / bounds.width(), (crop.bottom - bounds.top) / bounds.height());
    }

    public final void clamp() {
        if (bounds.isEmpty()) {
            return;
        }
        if (crop.isEmpty()) {
            crop.set(bounds);
        }
        // Oversized sides are trimmed at the right and bottom first, so that move(0, 0) has room
        // to shift the frame inside.
        if (crop.width() > bounds.width()) {
            crop.right = crop.left + bounds.width();
        }
        if (crop.height() > bounds.height()) {
            crop.bottom = crop.top + bounds.height();
        }
        move(0, 0);
    }
}
