/*
 * Sticker state is kept in photo pixels. Position, scale, rotation and focus change only through
 * the setters, and getMatrix turns the state into a view matrix on request. getBitmap and
 * getSourceBitmap return the same bitmap, and getCenterX and getCenterY return the same point as
 * getX and getY.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A picture sticker laid on a photo: its bitmap, its centre in the photo's pixels, its scale and
 * rotation (degrees), and whether it is the one being edited.
 */
public class Effect2 {
    private final Bitmap bitmap;
    private float x;
    private float y;
    private float scale = 1f;
    private float rotation;
    private boolean focused;

    /** The sticker starts at the centre of a photo of the given size. */
    public Effect2(Bitmap bitmap, int pictureWidth, int pictureHeight) {
        this.bitmap = bitmap;
        // Halving as floats keeps the half pixel for odd sizes: width 101 gives x = 50.5.
        this.x = pictureWidth / 2f;
        this.y = pictureHeight / 2f;
    }

    /**
     * The bitmap object is shared with the original; only the numbers and the focus flag are
     * copied.
     */
    private Effect2(Effect2 other) {
        this.bitmap = other.bitmap;
        this.x = other.x;
        this.y = other.y;
        this.scale = other.scale;
        this.rotation = other.rotation;
        this.focused = other.focused;
    }

    public Effect2 copy() {
        return new Effect2(this);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getSourceBitmap() {
        return bitmap;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getCenterX() {
        return x;
    }

    public float getCenterY() {
        return y;
    }

    public void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    /** Scales under a tenth are taken as a tenth. */
    public void setScale(float scale) {
        // Example: 0.05, 0 and −2 all become 0.1, so the sticker never collapses or flips through
        // scale.
        this.scale = Math.max(0.1f, scale);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Where the bitmap goes on a view that shows the photo at viewScale: scaled and turned about
     * its centre, its centre on the sticker's point.
     */
    public Matrix getMatrix(float viewScale) {
        Matrix matrix = new Matrix();
        float halfWidth = bitmap.getWidth() / 2f;
        float halfHeight = bitmap.getHeight() / 2f;
        // The post calls apply in order. The bitmap centre goes to the origin, then it is scaled,
        // then turned about that centre, then moved to the view point. Example: a 100x50 bitmap,
        // scale 2, viewScale 0.5, point (400,300) is drawn 100x50, centred at (200,150).
        matrix.postTranslate(-halfWidth, -halfHeight);
        matrix.postScale(scale * viewScale, scale * viewScale);
        matrix.postRotate(rotation);
        matrix.postTranslate(x * viewScale, y * viewScale);
        return matrix;
    }
}
