/*
 * The rect is copied on construction, while the corner points are kept as the objects given.
 * isByPoints is true only when all four corners are set, and the one-argument constructor leaves
 * them null, which gives rect placement. The getters return the stored objects themselves, so
 * changing a returned RectF or PointF changes this instance.
 */
package display;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Where a media is shown on the canvas, as MediaRectCalculator works it out: either a rect in
 * canvas pixels, or (for media placed by four corner points) the canvas bound with the corners
 * as fractions of it.
 */
public class DisplayRect {
    private final RectF rectF;
    private final PointF leftTop;
    private final PointF leftBottom;
    private final PointF rightTop;
    private final PointF rightBottom;

    public DisplayRect(RectF rectF) {
        this(rectF, null, null, null, null);
    }

    public DisplayRect(RectF rectF, PointF leftTop, PointF leftBottom, PointF rightTop, PointF rightBottom) {
        // Copied, so later changes to the caller's rect do not move this placement.
        this.rectF = new RectF(rectF);
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
    }

    /** The shown rect, or the bound that the corner points are fractions of. */
    public RectF getRectF() {
        return rectF;
    }

    /** True when the media is placed by its four corner points rather than by the rect. */
    public boolean isByPoints() {
        // If any corner is missing, rect placement is used; for example, three corners set and one
        // null gives false.
        return leftTop != null && leftBottom != null && rightTop != null && rightBottom != null;
    }

    public PointF getLeftTop() {
        return leftTop;
    }

    public PointF getLeftBottom() {
        return leftBottom;
    }

    public PointF getRightTop() {
        return rightTop;
    }

    public PointF getRightBottom() {
        return rightBottom;
    }
}
