/*
 * A text on the picture. Its centre is a fraction of the picture's width and height, starting in
 * the middle (0.5, 0.5), so it does not depend on the picture's pixel size. The copy constructor
 * duplicates every field, and setCenter and setAngle keep their values in range.
 */
package net.pelvovik.demo.picture.model;

import android.graphics.Color;

/**
 * A text put on the picture: its content, size (in pixels of the original picture), colour, style,
 * centre (as a fraction of the picture's width and height) and angle in degrees.
 */
public class SubtitleInfo {
    private String mContent;
    private float mSize;
    private int mColor = Color.WHITE;
    private boolean mBold;
    private boolean mItalic;
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mAngle;

    public SubtitleInfo(String content, float size) {
        mContent = content;
        mSize = size;
    }

    /**
     * Copies every field; the content String is immutable, so sharing it is harmless.
     */
    public SubtitleInfo(SubtitleInfo info) {
        mContent = info.mContent;
        mSize = info.mSize;
        mColor = info.mColor;
        mBold = info.mBold;
        mItalic = info.mItalic;
        mCenterX = info.mCenterX;
        mCenterY = info.mCenterY;
        mAngle = info.mAngle;
    }

    public String getContent() {
        // A null content reads as an empty string.
        return mContent == null ? "" : mContent;
    }

    public float getSize() {
        return mSize;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isBold() {
        return mBold;
    }

    public void setBold(boolean bold) {
        mBold = bold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    /** Moves the text; the centre stays on the picture (0..1). */
    public void setCenter(float x, float y) {
        // Clamped to 0..1: an x of 1.3 gives 1 and -0.2 gives 0, so the centre never leaves the
        // picture.
        mCenterX = Math.max(0f, Math.min(1f, x));
        mCenterY = Math.max(0f, Math.min(1f, y));
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        // The sign is kept: -400 gives -40.
        mAngle = angle % 360;
    }
}
