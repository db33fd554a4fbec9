/*
 * Carries a typed text with its font path and font index, plus a width and height that setSize
 * fills in later. It can travel in a Parcel: writeToParcel writes the five fields, and the parcel
 * constructor reads them back in the same order.
 */
package net.dalrivio.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text typed for an AE text layer: its content, its font and the size it was laid out in.
 */
public class AEText implements Parcelable {

    public String content;
    public String fontPath;
    public int fontIndex;
    public int width;
    public int height;

    /**
     * Width and height stay 0 until setSize is called.
     */
    public AEText(String content, String fontPath, int fontIndex) {
        this.content = content;
        this.fontPath = fontPath;
        this.fontIndex = fontIndex;
    }

    /**
     * The read order must match writeToParcel field for field; a change on one side needs the same
     * change on the other.
     */
    protected AEText(Parcel in) {
        content = in.readString();
        fontPath = in.readString();
        fontIndex = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public String getContent() {
        return content;
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the parcel constructor reads.
        dest.writeString(content);
        dest.writeString(fontPath);
        dest.writeInt(fontIndex);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild AEText objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<AEText> CREATOR = new Creator<AEText>() {
        @Override
        public AEText createFromParcel(Parcel in) {
            return new AEText(in);
        }

        @Override
        public AEText[] newArray(int size) {
            return new AEText[size];
        }
    };
}
