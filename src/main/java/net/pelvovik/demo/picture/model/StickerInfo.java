/*
 * A sticker's bitmap and its placement: centre, scale and angle. getMatrix turns that placement
 * into the matrix that draws the bitmap on a picture shown at any scale. copy duplicates the
 * placement but shares the bitmap.
 */
package net.pelvovik.demo.picture.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker put on the picture: its bitmap, centre (in pixels of the original picture), scale and angle in degrees.
 */
public class StickerInfo {
    private final Bitmap mStickerBitmap;
    private float mCenterX;
    private float mCenterY;
    private float mScale = 1f;
    private float mAngle;

    public StickerInfo(Bitmap bitmap, float centerX, float centerY) {
        mStickerBitmap = bitmap;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    /** A copy with the same placement; the bitmap is shared. */
    public StickerInfo copy() {
        StickerInfo info = new StickerInfo(mStickerBitmap, mCenterX, mCenterY);
        info.mScale = mScale;
        info.mAngle = mAngle;
        return info;
    }

    public Bitmap getStickerBitmap() {
        return mStickerBitmap;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenter(float x, float y) {
        mCenterX = x;
        mCenterY = y;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        // The floor of 0.1 keeps the sticker from shrinking to nothing or flipping: 0.05 becomes
        // 0.1.
        mScale = Math.max(0.1f, scale);
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        // Java's % keeps the sign: 450 gives 90, and -450 gives -90.
        mAngle = angle % 360;
    }

    /**
     * Where the sticker's bitmap goes on a picture drawn {@code scale} times the original size: centred on its
     * centre, scaled and turned about it.
     */
    public Matrix getMatrix(float scale) {
        Matrix matrix = new Matrix();
        // The steps run in this order: centre the bitmap on the origin, scale it, turn it about
        // its centre, then move it to the centre. Example: a 100x100 bitmap with mScale 2, scale
        // 0.5 and centre (500,300) has its corners moved to ±50, scaled by 1, and placed around
        // (250,150).
        matrix.postTranslate(-mStickerBitmap.getWidth() / 2f, -mStickerBitmap.getHeight() / 2f);
        matrix.postScale(mScale * scale, mScale * scale);
        matrix.postRotate(mAngle);
        matrix.postTranslate(mCenterX * scale, mCenterY * scale);
        return matrix;
    }
}
