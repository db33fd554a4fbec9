/*
 * Holds display settings as a Parcelable: border and shadow visibility, background color, border
 * width and the picture offset. By default border and shadow are shown, the background is black,
 * and width and offset are 0. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, with each boolean as one byte, so the two must always change
 * together.
 */
package net.dalrivio.publik.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class AppConfigInfo implements Parcelable {
    public boolean showBorder = true;
    public boolean showShadow = true;
    public int backgroundColor = Color.BLACK;
    public float borderWidth = 0;
    /** Offset of the picture in its frame (fraction); a new proportion puts it back to 0. */
    public float offset = 0;

    /**
     * Keeps every field at its declared default.
     */
    public AppConfigInfo() {
    }

    public AppConfigInfo(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written for each boolean.
        showBorder = in.readByte() != 0;
        showShadow = in.readByte() != 0;
        backgroundColor = in.readInt();
        borderWidth = in.readFloat();
        offset = in.readFloat();
    }

    public static final Creator<AppConfigInfo> CREATOR = new Creator<AppConfigInfo>() {
        @Override
        public AppConfigInfo createFromParcel(Parcel in) {
            return new AppConfigInfo(in);
        }

        @Override
        public AppConfigInfo[] newArray(int size) {
            return new AppConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showBorder ? 1 : 0));
        dest.writeByte((byte) (showShadow ? 1 : 0));
        // The color travels as its packed int value.
        dest.writeInt(backgroundColor);
        dest.writeFloat(borderWidth);
        dest.writeFloat(offset);
    }
}
