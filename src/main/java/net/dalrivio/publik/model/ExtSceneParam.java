/*
 * Holds a scene's background settings and where its media sits on that background, and carries
 * them through an Android Parcel. A new instance starts with colour -1, no picture path, blur -1,
 * angle 0 and no media rectangle. Callers fill it through the setters. Reading and writing the
 * Parcel follow one fixed field order.
 */
package net.dalrivio.publik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The background of a scene, kept in the scene's tag: a colour, or a picture (its path) that can
 * be blurred (-1 = no blur), and where the scene's media sits on it (rectangle, angle).
 */
public class ExtSceneParam implements Parcelable {
    /**
     * Starts at -1, which is the value of an int colour with every bit set.
     */
    private int color = -1;
    private String bgPath;
    /**
     * -1 means no blur, so a freshly made instance is unblurred until setBgBlur is called.
     */
    private float bgBlur = -1;
    private float angle = 0;
    /**
     * Stays null until setMediaShowRectF is called, and the Parcel round trip keeps it null.
     */
    private RectF mediaShowRectF;

    public ExtSceneParam() {
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, float, float, then the rectangle.
     * The rectangle is read with RectF's class loader so the framework can rebuild it.
     */
    protected ExtSceneParam(Parcel in) {
        color = in.readInt();
        bgPath = in.readString();
        bgBlur = in.readFloat();
        angle = in.readFloat();
        mediaShowRectF = in.readParcelable(RectF.class.getClassLoader());
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public float getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(float bgBlur) {
        this.bgBlur = bgBlur;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public RectF getMediaShowRectF() {
        return mediaShowRectF;
    }

    public void setMediaShowRectF(RectF mediaShowRectF) {
        this.mediaShowRectF = mediaShowRectF;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeString(bgPath);
        dest.writeFloat(bgBlur);
        dest.writeFloat(angle);
        // Passing the incoming flags along lets the rectangle follow the same write rules as this
        // object. A null rectangle is written as null.
        dest.writeParcelable(mediaShowRectF, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtSceneParam> CREATOR = new Creator<ExtSceneParam>() {
        @Override
        public ExtSceneParam createFromParcel(Parcel in) {
            return new ExtSceneParam(in);
        }

        @Override
        public ExtSceneParam[] newArray(int size) {
            return new ExtSceneParam[size];
        }
    };
}
