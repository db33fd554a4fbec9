/*
 * Base of the brushes. It holds scale, angle and spacing settings, parcels them, and applies them
 * in config to the engine brush each subclass builds in createBrush. Being abstract, it leaves
 * CREATOR to each concrete brush.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * The settings every brush of a doodle has (scale, angle, spacing), read from a brush pack;
 * each kind of brush turns them into the engine's brush.
 */
public abstract class BrushDefinition implements Parcelable {
    float scale = 1f;
    float angle;
    float spacing = 0.1f;
    boolean autoSpacing;
    float autoSpacingCoeff = 1f;

    protected BrushDefinition() {
    }

    /**
     * Subclass Parcel constructors must call this first, matching writeToParcel's order, and then
     * read their own fields.
     */
    protected BrushDefinition(Parcel in) {
        scale = in.readFloat();
        angle = in.readFloat();
        spacing = in.readFloat();
        // The boolean travels as one byte: 0 is false, anything else true.
        autoSpacing = in.readByte() != 0;
        autoSpacingCoeff = in.readFloat();
    }

    /** The engine brush, with its files under prefixPath. */
    public abstract DoodleObject.BrushBase createBrush(String prefixPath);

    /** Applies the common settings to brush. */
    protected void config(DoodleObject.BrushBase brush) {
        // Each setter returns the brush, so the calls chain onto the same object.
        brush.setScale(scale)
                .setAngle(angle)
                .setSpacingValue(spacing)
                .setAutoSpacing(autoSpacing, autoSpacingCoeff);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scale);
        dest.writeFloat(angle);
        dest.writeFloat(spacing);
        dest.writeByte((byte) (autoSpacing ? 1 : 0));
        dest.writeFloat(autoSpacingCoeff);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
