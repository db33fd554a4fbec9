/*
 * Describes a processed copy of a clip, such as a reversed file: its path, whether it is reversed,
 * and the part of the source it covers in seconds. It travels in a Parcel, written and read in the
 * same order: path, flag, start, end.
 */
package net.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A processed copy of a clip (for example reversed): the file and the part of the source it
 * covers, in seconds.
 */
public class VideoObjectPack implements Parcelable {
    public String path;
    public boolean isReverse;
    public float start;
    public float end;

    public VideoObjectPack(String path, boolean isReverse, float start, float end) {
        this.path = path;
        this.isReverse = isReverse;
        this.start = start;
        this.end = end;
    }

    protected VideoObjectPack(Parcel in) {
        path = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any value other than 0
        // reads back as true.
        isReverse = in.readByte() != 0;
        start = in.readFloat();
        end = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (isReverse ? 1 : 0));
        dest.writeFloat(start);
        dest.writeFloat(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoObjectPack> CREATOR = new Creator<VideoObjectPack>() {
        @Override
        public VideoObjectPack createFromParcel(Parcel in) {
            return new VideoObjectPack(in);
        }

        @Override
        public VideoObjectPack[] newArray(int size) {
            return new VideoObjectPack[size];
        }
    };
}
