/*
 * Holds the stroke settings for one matting effect, identified by coreId: color, line, alpha and
 * an x/y offset. build() turns these into a VisualM.EffectParams. They are saved through a Parcel
 * layout that starts with a header string and a version, with newer fields before the base ones.
 * copy() clones the object by writing and re-reading that layout.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.VisualM;

public class MattingStrokeObject implements Parcelable {
    private int coreId;
    /**
     * Starts at Integer.MIN_VALUE; build() passes the value through unchanged.
     */
    private int color = Integer.MIN_VALUE;
    private float line = 0;
    private float alpha = 1;
    private float offSetX;
    private float offSetY;
    /**
     * Not written to the Parcel, so copy() and deserialization leave it null.
     */
    private String localPath;

    public MattingStrokeObject(int id) {
        coreId = id;
    }

    public float getOffSetX() {
        return offSetX;
    }

    public void setOffSetX(float offSetX) {
        this.offSetX = offSetX;
    }

    public float getOffSetY() {
        return offSetY;
    }

    public void setOffSetY(float offSetY) {
        this.offSetY = offSetY;
    }

    /**
     * Version 2 adds the offsets ahead of the base fields. Data without the header is rewound and
     * read as the four base fields only, leaving both offsets at 0.
     */
    public MattingStrokeObject(Parcel in) {
        final int oldPos = in.dataPosition();
        String head = in.readString();
        if ("20230908mattingstroke".equals(head)) {
            int version = in.readInt();
            if (version >= 2) {
                offSetX = in.readFloat();
                offSetY = in.readFloat();
            }
        } else {
            in.setDataPosition(oldPos);
        }
        this.coreId = in.readInt();
        this.color = in.readInt();
        this.line = in.readFloat();
        this.alpha = in.readFloat();
    }

    /**
     * Sends every stroke value under its own name for the effect with this coreId.
     */
    public VisualM.EffectParams build() {
        VisualM.EffectParams effectParams = new VisualM.EffectParams();
        effectParams.id = getCoreId();
        effectParams.put("color", color);
        effectParams.put("line", line);
        effectParams.put("alpha", alpha);
        effectParams.put("offsetX", offSetX);
        effectParams.put("offsetY", offSetY);
        return effectParams;
    }

    /**
     * Clones through the Parcel layout, so localPath is not carried over.
     */
    public MattingStrokeObject copy() {
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MattingStrokeObject _new = new MattingStrokeObject(parcel);
        parcel.recycle();
        return _new;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror MattingStrokeObject(Parcel): header, version, offsets, then
        // coreId, color, line and alpha.
        dest.writeString("20230908mattingstroke");
        int version = 2;
        dest.writeInt(version);
        dest.writeFloat(offSetX);
        dest.writeFloat(offSetY);
        dest.writeInt(coreId);
        dest.writeInt(color);
        dest.writeFloat(line);
        dest.writeFloat(alpha);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MattingStrokeObject> CREATOR = new Creator<MattingStrokeObject>() {
        @Override
        public MattingStrokeObject createFromParcel(Parcel in) {
            return new MattingStrokeObject(in);
        }

        @Override
        public MattingStrokeObject[] newArray(int size) {
            return new MattingStrokeObject[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getCoreId() {
        return coreId;
    }

    public void setCoreId(int coreId) {
        this.coreId = coreId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLine() {
        return line;
    }

    public void setLine(float line) {
        this.line = line;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public String toString() {
        // The labels mCoreId, nLine, nOffSetX and nOffSetY differ from the field names; anything
        // that parses this text depends on those labels.
        return "MattingStrokeObject{" +
                "mCoreId=" + coreId +
                ", color=" + color +
                ", nLine=" + line +
                ", alpha=" + alpha +
                ", nOffSetX=" + offSetX +
                ", nOffSetY=" + offSetY +
                '}';
    }
}
