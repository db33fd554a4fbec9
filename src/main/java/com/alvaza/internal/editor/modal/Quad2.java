/*
 * Stores four corners as private copies, so later changes to the PointF objects passed in do not
 * move the quad; the getters, however, return the stored objects themselves. The constructor and
 * the parcel both use the order right-bottom, right-top, left-top, left-bottom, and packing gives
 * the engine each corner as one long.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A free quadrilateral given by its four corners (a picture placed by corner points).
 */
public class Quad2 implements Parcelable {
    private final PointF rightBottom;
    private final PointF rightTop;
    private final PointF leftTop;
    private final PointF leftBottom;

    public Quad2(PointF rightBottom, PointF rightTop, PointF leftTop, PointF leftBottom) {
        this.rightBottom = new PointF(rightBottom.x, rightBottom.y);
        this.rightTop = new PointF(rightTop.x, rightTop.y);
        this.leftTop = new PointF(leftTop.x, leftTop.y);
        this.leftBottom = new PointF(leftBottom.x, leftBottom.y);
    }

    public Quad2(Quad2 other) {
        this(other.rightBottom, other.rightTop, other.leftTop, other.leftBottom);
    }

    protected Quad2(Parcel in) {
        // Java evaluates arguments left to right, so the four readPoint calls consume the parcel
        // in the order writeToParcel wrote the corners.
        this(readPoint(in), readPoint(in), readPoint(in), readPoint(in));
    }

    private static PointF readPoint(Parcel in) {
        // Argument order again makes x read before y, matching how each corner is written.
        return new PointF(in.readFloat(), in.readFloat());
    }

    public PointF getLeftTop() {
        return leftTop;
    }

    public PointF getRightTop() {
        return rightTop;
    }

    public PointF getRightBottom() {
        return rightBottom;
    }

    public PointF getLeftBottom() {
        return leftBottom;
    }

    /** A corner as one long for the engine: the float bits of x (high half) and y (low half). */
    static long pack(PointF p) {
        // The mask on y stops sign extension: without it a negative y bit pattern would fill the
        // high half with ones and wipe out x. Example: x 1.0f (0x3F800000) and y -1.0f
        // (0xBF800000) give 0x3F800000BF800000.
        return ((long) Float.floatToIntBits(p.x) << 32) | (Float.floatToIntBits(p.y) & 0xffffffffL);
    }

    public long packLeftTop() {
        return pack(leftTop);
    }

    public long packRightTop() {
        return pack(rightTop);
    }

    public long packRightBottom() {
        return pack(rightBottom);
    }

    public long packLeftBottom() {
        return pack(leftBottom);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's argument order used when the parcel is read
        // back.
        for (PointF p : new PointF[]{rightBottom, rightTop, leftTop, leftBottom}) {
            dest.writeFloat(p.x);
            dest.writeFloat(p.y);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Quad2> CREATOR = new Creator<Quad2>() {
        @Override
        public Quad2 createFromParcel(Parcel in) {
            return new Quad2(in);
        }

        @Override
        public Quad2[] newArray(int size) {
            return new Quad2[size];
        }
    };
}
