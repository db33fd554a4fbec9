/*
 * An immutable stroke point with relative coordinates, pressure and time, parcelled as three
 * floats and a long. getEventInfo scales it to pixels for a given canvas size, so one recorded
 * stroke can be replayed on canvases of other sizes.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * One recorded point of a brush stroke: where (shares 0 to 1 of the canvas), how hard, and when
 * (ms after the previous point).
 */
public class PointInfo implements Parcelable {
    private final float x;
    private final float y;
    private final float pressure;
    /**
     * Passed unchanged to PathPoint, as is pressure.
     */
    private final long time;

    public PointInfo(float x, float y, float pressure, long time) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.time = time;
    }

    protected PointInfo(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the x, y, pressure, time
        // order that writeToParcel writes.
        this(in.readFloat(), in.readFloat(), in.readFloat(), in.readLong());
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPressure() {
        return pressure;
    }

    public long getTime() {
        return time;
    }

    public PointInfo copy() {
        return new PointInfo(x, y, pressure, time);
    }

    /** The point in pixels of a width x height canvas, as the brush engine takes it. */
    public DoodleObject.PathPoint getEventInfo(float width, float height) {
        // Example: (0.5, 0.25) on a 1080 x 1920 canvas becomes (540, 480).
        return new DoodleObject.PathPoint(x * width, y * height, pressure, time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(pressure);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel in) {
            return new PointInfo(in);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };
}
