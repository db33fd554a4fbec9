/*
 * Holds brush settings (shape mode, size, color, opacity, hardness) with chainable setters, copies
 * them from another instance, and pushes size, color and opacity onto editor objects through the
 * two config overloads, scaling size by the caller's factor. Hardness and shape mode are stored
 * and parceled but applied by neither config method.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

@SuppressWarnings("unused")
@Keep

public class DoodleParam implements Parcelable {

    public DoodleParam() {
    }

    /**
     * Sends size * scale to setSpacing and color to setFlags on the object, plus opacity; for size
     * 4 and scale 2.5 the spacing is 10. A null object is ignored.
     */
    public void config(DoodleObject internalObj, float scale) {
        if (internalObj != null) {
            internalObj.setSpacing(size * scale).setFlags(color).setOpacity(opacity);
        }
    }

    /**
     * Same scaling as the other overload, applied to a stroke option's size, color and opacity;
     * null is ignored.
     */
    public void config(DoodleObject.EncodedOption.StrokeOption option, float scale) {
        if (option != null) {
            option.setSize(size * scale).setColor(color).setOpacity(opacity);
        }
    }

    public DoodleParam(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColor() {
        return color;
    }

    public float getHardness() {
        return hardness;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public float getSize() {
        return size;
    }

    /**
     * Reads the five fields in the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    public void readFromParcel(Parcel parcel) {
        shapeMode = parcel.readInt();
        size = parcel.readFloat();
        color = parcel.readInt();
        opacity = parcel.readFloat();
        hardness = parcel.readFloat();
    }

    public DoodleParam setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Copies all five fields; null leaves this instance unchanged.
     */
    public void setDoodleParam(DoodleParam doodleParam) {
        if (doodleParam != null) {
            shapeMode = doodleParam.getShapeMode();
            size = doodleParam.getSize();
            color = doodleParam.getColor();
            opacity = doodleParam.getOpacity();
            hardness = doodleParam.getHardness();
        }
    }


    public DoodleParam setHardness(float hardness) {
        this.hardness = hardness;
        return this;
    }

    public DoodleParam setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public DoodleParam setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
        return this;
    }

    public DoodleParam setSize(float size) {
        this.size = size;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(shapeMode);
        parcel.writeFloat(size);
        parcel.writeInt(color);
        parcel.writeFloat(opacity);
        parcel.writeFloat(hardness);
    }

    /**
     * Defaults are shape mode -1, size 1, opaque white in ARGB, full opacity and zero hardness.
     */
    private int shapeMode = -1;

    private float size = 1f;

    private int color = 0xffffffff;

    private float opacity = 1f;

    private float hardness = 0.0f;

    public static final Creator<DoodleParam> CREATOR = new Creator<DoodleParam>() {
        @Override
        public DoodleParam createFromParcel(Parcel parcel) {
            return new DoodleParam(parcel);
        }

        @Override
        public DoodleParam[] newArray(int i) {
            return new DoodleParam[i];
        }
    };

}
