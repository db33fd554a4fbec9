/*
 * Holds a caption background setting made of a type code and a color, and moves it across a
 * Parcel, copies it, or turns it into a LabelObject.LabelShadow. Parcel reads and writes share one
 * field order.
 */
package com.alvaza.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.LabelObject;

public class BackgroundConfig implements Parcelable {
    public static final int TYPE_WHOLE = 0;
    public static final int TYPE_PARAGRAPH = 1;
    /**
     * Rebuilds instances through the Parcel constructor, so it relies on that constructor's read
     * order.
     */
    public static final Parcelable.Creator<BackgroundConfig> CREATOR = new Parcelable.Creator<BackgroundConfig>() {
        @Override
        public BackgroundConfig createFromParcel(Parcel source) {
            return new BackgroundConfig(source);
        }

        @Override
        public BackgroundConfig[] newArray(int size) {
            return new BackgroundConfig[size];
        }
    };
    private int type;
    private int color;

    /**
     * Color starts at 0 until setColor is called.
     */
    public BackgroundConfig(int type) {
        this.type = type;
    }

    /**
     * Reads type then color, the same order writeToParcel writes them. Swapping either side would
     * exchange the two values.
     */
    public BackgroundConfig(Parcel in) {
        this.type = in.readInt();
        this.color = in.readInt();
    }

    public BackgroundConfig copy() {
        BackgroundConfig config = new BackgroundConfig(this.type);
        config.setColor(this.color);
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColor() {
        return this.color;
    }

    public int getType() {
        return this.type;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The type code is passed to setBlur unchanged, so TYPE_PARAGRAPH (1) becomes a blur of 1.
     */
    public LabelObject.LabelShadow toConfig() {
        LabelObject.LabelShadow labelShadow = new LabelObject.LabelShadow();
        labelShadow.setBlur(this.type);
        labelShadow.setColor(this.color);
        return labelShadow;
    }

    @Override
    public String toString() {
        return "BackgroundConfig{type=" + this.type + ", color=" + this.color + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.color);
    }
}
