/*
 * Holds settings for a grain texture read from an image file and builds the editor's GrainTexture
 * from them, resolving the file under a given directory. writeToParcel and readFromParcel share
 * one fixed field order.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

@SuppressWarnings("unused")
public class TextureGrain implements Parcelable {

    /**
     * Scale and ratio default to 1; the other fields start at zero, false or null.
     */
    float scale = 1.0f;
    float ratio = 1.0f;
    int mode;
    float offsetX;
    float offsetY;
    boolean revert;
    float angle;

    public TextureGrain() {

    }


    String filename;

    public TextureGrain(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Chains the settings onto a new texture; scale becomes the grain size, and the revert flag is
     * the value setGrainEnabled receives.
     */
    public DoodleObject.GrainTexture getTexture(String prefix) {
        return new DoodleObject.GrainTexture(prefix + File.separator + filename)
                .setGrainMode(mode).setGrainOffset(offsetX, offsetY).setGrainEnabled(revert).setGrainAngle(angle).setGrainSize(scale).setGrainRatio(ratio);
    }


    /**
     * Must match writeToParcel's order; revert travels as one byte, with nonzero meaning true.
     */
    public void readFromParcel(Parcel in) {
        filename = in.readString();
        mode = in.readInt();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        revert = in.readByte() != 0;
        angle = in.readFloat();
        scale = in.readFloat();
        ratio = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order: filename, mode, offsets, revert, angle, scale, ratio.
        parcel.writeString(filename);
        parcel.writeInt(mode);
        parcel.writeFloat(offsetX);
        parcel.writeFloat(offsetY);
        parcel.writeByte(revert ? (byte) 1 : (byte) 0);
        parcel.writeFloat(angle);
        parcel.writeFloat(scale);
        parcel.writeFloat(ratio);
    }

    public static final Parcelable.Creator<TextureGrain> CREATOR = new Parcelable.Creator<TextureGrain>() {
        @Override
        public TextureGrain createFromParcel(Parcel parcel) {
            return new TextureGrain(parcel);
        }

        @Override
        public TextureGrain[] newArray(int i) {
            return new TextureGrain[i];
        }
    };
}
