/*
 * Holds one picture of a frame-by-frame sticker as a time and file path, and is Parcelable so it
 * can pass between Android components.
 */
package com.alvaza.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a frame-by-frame sticker: its time (ms) and file.
 */
public class FrameInfo implements Parcelable {
    public int time;
    public String path;

    public FrameInfo() {
    }

    public FrameInfo(int time, String path) {
        this.time = time;
        this.path = path;
    }

    protected FrameInfo(Parcel in) {
        // Reads in the order writeToParcel writes, an int and then a string; changing one order
        // without the other corrupts the data.
        time = in.readInt();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    public static final Creator<FrameInfo> CREATOR = new Creator<FrameInfo>() {
        @Override
        public FrameInfo createFromParcel(Parcel in) {
            return new FrameInfo(in);
        }

        @Override
        public FrameInfo[] newArray(int size) {
            return new FrameInfo[size];
        }
    };
}
