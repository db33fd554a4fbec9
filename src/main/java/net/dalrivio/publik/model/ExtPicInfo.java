/*
 * Holds what a text picture was made from, the text, its two colours and the file it was drawn to,
 * and carries those values through an Android Parcel so they survive being passed between screens.
 * The constructor that reads a Parcel and writeToParcel must keep the same field order.
 */
package net.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An "extended picture": a picture made from a line of text (text, colours and the file the
 * picture was drawn to), added to a scene list like any other picture.
 */
public class ExtPicInfo implements Parcelable {
    private String text;
    private int textColor;
    private int backgroundColor;
    private String picturePath;

    public ExtPicInfo(String text, int textColor, int backgroundColor, String picturePath) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.picturePath = picturePath;
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, int, int, string. Adding or moving
     * a field on one side only would shift every later value.
     */
    protected ExtPicInfo(Parcel in) {
        text = in.readString();
        textColor = in.readInt();
        backgroundColor = in.readInt();
        picturePath = in.readString();
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getPicturePath() {
        return picturePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(textColor);
        dest.writeInt(backgroundColor);
        dest.writeString(picturePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery looks this field up by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ExtPicInfo> CREATOR = new Creator<ExtPicInfo>() {
        @Override
        public ExtPicInfo createFromParcel(Parcel in) {
            return new ExtPicInfo(in);
        }

        @Override
        public ExtPicInfo[] newArray(int size) {
            return new ExtPicInfo[size];
        }
    };
}
