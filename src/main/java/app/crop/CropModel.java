/*
 * Thin adapter: each method forwards to a CropRegion operation. The handler keeps its own method
 * names, and CropRegion does the moving, clamping and resetting.
 */
package app.crop;

import android.graphics.RectF;

import app.crop2.CropRegion;

/**
 * The crop region of the crop handler: the crop rect kept inside the (rotated) image rect, under
 * the names the handler calls it by.
 */
public class CropModel extends CropRegion {
    public CropModel(int rotation, RectF imageBounds, RectF cropRect) {
        super(rotation, imageBounds, cropRect);
    }

    /** A copy of the crop rect. */
    public RectF getRect() {
        return getCropRect();
    }

    public void setRect(RectF rect) {
        // The rect is copied before it is stored, so the caller can keep changing its own rect
        // without moving the crop.
        setCropRect(new RectF(rect));
    }

    /** Moves the crop by the offset, as far as the image allows. */
    public void moveBy(float dx, float dy) {
        translate(dx, dy);
    }

    /** Takes the rect as the crop, pulled back inside the image where it goes out. */
    public void applyRect(RectF rect) {
        constrainTo(rect);
    }

    /** A new image rect; the rotation and crop are kept (and the crop pulled inside). */
    public void setBounds(RectF bounds) {
        // Passes the inherited rotation and the current crop, so only the image rect changes.
        reset(rotation, bounds, getCropRect());
    }
}
