/*
 * Moves seventeen face strengths through a Parcel as a bare run of floats. The fields are public
 * and set directly, with no range checks, and a new object starts with each at 0.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Face beauty and reshape strengths (0 for none), as the face effect applies them. The parcel
 * holds the floats in field order.
 */
public class BeautyValue implements Parcelable {
    /**
     * A new field must be added at the same place in both writeToParcel and the Parcel
     * constructor, or every later value is read into the wrong field.
     */
    public float beauty;
    public float whitening;
    public float ruddy;
    public float thin_face;
    public float small_face;
    public float narrow_face;
    public float eye_size;
    public float eye_height;
    public float eyetail_elevation;
    public float binocular_spacing;
    public float eyebrow_thickness;
    public float eyebrow_tail_elevation;
    public float eyebrow_spacing;
    public float eyebrow_height;
    public float small_mouth;
    public float nose_width;
    public float nose_height;

    public BeautyValue() {
    }

    protected BeautyValue(Parcel in) {
        // The parcel carries no names or count, so a mismatch with writeToParcel's order shifts
        // values silently rather than failing.
        beauty = in.readFloat();
        whitening = in.readFloat();
        ruddy = in.readFloat();
        thin_face = in.readFloat();
        small_face = in.readFloat();
        narrow_face = in.readFloat();
        eye_size = in.readFloat();
        eye_height = in.readFloat();
        eyetail_elevation = in.readFloat();
        binocular_spacing = in.readFloat();
        eyebrow_thickness = in.readFloat();
        eyebrow_tail_elevation = in.readFloat();
        eyebrow_spacing = in.readFloat();
        eyebrow_height = in.readFloat();
        small_mouth = in.readFloat();
        nose_width = in.readFloat();
        nose_height = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each float takes four bytes, so one value fills 68 bytes of the parcel.
        dest.writeFloat(beauty);
        dest.writeFloat(whitening);
        dest.writeFloat(ruddy);
        dest.writeFloat(thin_face);
        dest.writeFloat(small_face);
        dest.writeFloat(narrow_face);
        dest.writeFloat(eye_size);
        dest.writeFloat(eye_height);
        dest.writeFloat(eyetail_elevation);
        dest.writeFloat(binocular_spacing);
        dest.writeFloat(eyebrow_thickness);
        dest.writeFloat(eyebrow_tail_elevation);
        dest.writeFloat(eyebrow_spacing);
        dest.writeFloat(eyebrow_height);
        dest.writeFloat(small_mouth);
        dest.writeFloat(nose_width);
        dest.writeFloat(nose_height);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so the flags are 0.
        return 0;
    }

    public static final Creator<BeautyValue> CREATOR = new Creator<BeautyValue>() {
        @Override
        public BeautyValue createFromParcel(Parcel in) {
            return new BeautyValue(in);
        }

        @Override
        public BeautyValue[] newArray(int size) {
            return new BeautyValue[size];
        }
    };
}
