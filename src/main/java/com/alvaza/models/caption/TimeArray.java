/*
 * Holds an immutable begin and end in milliseconds for one part of a sticker timeline, and is
 * Parcelable so it can pass between components.
 */
package com.alvaza.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A span of a frame-by-frame sticker's timeline (ms): the intro, loop or outro part.
 */
public class TimeArray implements Parcelable {
    private final int begin;
    private final int end;

    public TimeArray(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    protected TimeArray(Parcel in) {
        // The read order must match writeToParcel: begin first, then end.
        begin = in.readInt();
        end = in.readInt();
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public int getDuration() {
        // Example: begin 500 and end 1500 give 1000; nothing checks the order, so an end before
        // the begin gives a negative length.
        return end - begin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(begin);
        dest.writeInt(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeArray> CREATOR = new Creator<TimeArray>() {
        @Override
        public TimeArray createFromParcel(Parcel in) {
            return new TimeArray(in);
        }

        @Override
        public TimeArray[] newArray(int size) {
            return new TimeArray[size];
        }
    };
}
