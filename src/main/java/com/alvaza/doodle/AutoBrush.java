/*
 * A brush tip built by the engine's generator instead of from a picture: tip shape, edge fade,
 * aspect ratio, randomness and density. The base class's scale, angle and spacing are added
 * through config. It parcels the base fields first and its own after, the order its Parcel
 * constructor reads them back.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * A generated brush tip (no picture): its shape, how soft its edge is (fade), its aspect ratio,
 * randomness and density; the diameter follows the stroke size.
 */
public class AutoBrush extends BrushDefinition {
    /**
     * Defaults for a new brush; one read from a Parcel replaces all five.
     */
    String tipType = "circle";
    float fade = 1f;
    float ratio = 1f;
    float randomness;
    float density = 1f;

    public AutoBrush() {
        super();
    }

    protected AutoBrush(Parcel in) {
        super(in);
        tipType = in.readString();
        fade = in.readFloat();
        ratio = in.readFloat();
        randomness = in.readFloat();
        density = in.readFloat();
    }

    /** The engine brush for strokes of size (pixels). */
    public DoodleObject.BrushBase createBrush(String prefixPath, float size) {
        // prefixPath goes unused because the tip has no files. size becomes the generator's
        // diameter.
        DoodleObject.AutoBrush brush = new DoodleObject.AutoBrush()
                .setGenerator(tipType, size, fade, ratio, randomness, density);
        // Adds scale, angle and spacing from BrushDefinition to the generated brush.
        config(brush);
        return brush;
    }

    @Override
    public DoodleObject.BrushBase createBrush(String prefixPath) {
        // Without a stroke size, the brush is built 100 px wide.
        return createBrush(prefixPath, 100f);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading
        // these. Both sides must keep the same order and types.
        super.writeToParcel(dest, flags);
        dest.writeString(tipType);
        dest.writeFloat(fade);
        dest.writeFloat(ratio);
        dest.writeFloat(randomness);
        dest.writeFloat(density);
    }

    public static final Parcelable.Creator<AutoBrush> CREATOR = new Parcelable.Creator<AutoBrush>() {
        @Override
        public AutoBrush createFromParcel(Parcel in) {
            return new AutoBrush(in);
        }

        @Override
        public AutoBrush[] newArray(int size) {
            return new AutoBrush[size];
        }
    };
}
