// An area of the picture: a rectangle and its angle.
package net.pelvovik.model;

public class AreaInfo {
    private int mAngle;
    private android.graphics.RectF mRect;
    public AreaInfo(android.graphics.RectF rect, int angle) {
        setRect(rect);
        setAngle(angle);
    }
    public AreaInfo() {
    }
    /**
     * The angle is kept as an int and widened here, so only whole values can be stored:
     * setAngle(45) reads back as 45.0.
     */
    public float getAngle() {
        return (float) mAngle;
    }
    /**
     * Returns the stored RectF itself, the same object setRect received, so changing it changes
     * this area.
     */
    public android.graphics.RectF getRectF() {
        return mRect;
    }
    public void setAngle(int angle) {
        this.mAngle = angle;
    }
    public void setRect(android.graphics.RectF rect) {
        this.mRect = rect;
    }
}
