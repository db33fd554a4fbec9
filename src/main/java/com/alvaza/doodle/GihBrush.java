/*
 * Defines a brush built from an image file under a caller-supplied directory, carrying image
 * adjustments and mask flags, and parcels these after the BrushDefinition fields.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

@SuppressWarnings("unused")
public class GihBrush extends BrushDefinition {

    boolean auto = false;
    int midPoint = 0;
    float brightness = 0f;
    float contrast = 0f;
    boolean colorAsMask = false;
    boolean revert = false;

    String filename;

    public GihBrush() {
        super();
    }

    /**
     * Resolves filename under prefixPath, sets adjustments, mask inversion and color-as-mask, then
     * runs the inherited config on the brush.
     */
    @Override
    public DoodleObject.BrushBase createBrush(String prefixPath) {
        DoodleObject.ImageBrush brush = new DoodleObject.GihBrush(prefixPath + File.separator + filename);
        brush.setAdjustments(auto, midPoint, brightness, contrast)
                .setRevertMask(revert)
                .setColorAsMask(colorAsMask);
        config(brush);
        return brush;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes after the base class, in the order GihBrush(Parcel) reads: filename, auto, midPoint,
     * brightness, contrast, colorAsMask, revert; each boolean is one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(filename);
        dest.writeByte(auto ? (byte) 1 : 0);
        dest.writeInt(midPoint);
        dest.writeFloat(brightness);
        dest.writeFloat(contrast);
        dest.writeByte(colorAsMask ? (byte) 1 : 0);
        dest.writeByte(revert ? (byte) 1 : 0);
    }

    /**
     * Base data is read first; a nonzero byte means true.
     */
    public GihBrush(Parcel in) {
        super(in);
        filename = in.readString();
        auto = in.readByte() != 0;
        midPoint = in.readInt();
        brightness = in.readFloat();
        contrast = in.readFloat();
        colorAsMask = in.readByte() != 0;
        revert = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GihBrush> CREATOR = new Parcelable.Creator<GihBrush>() {
        @Override
        public GihBrush createFromParcel(Parcel in) {
            return new GihBrush(in);
        }

        @Override
        public GihBrush[] newArray(int size) {
            return new GihBrush[size];
        }
    };
}
