/*
 * Holds one immutable point on a speed curve, a time position and the speed at it, and carries it
 * across a Parcel. The public constructor clamps speed, while the Parcel constructor takes both
 * floats back as written by writeToParcel, in the same order and without clamping.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

/**
 * 速率曲线上的一点，包含了时间点与对应的速率
 */
@Keep
public class SpeedCurvePoint implements Parcelable {
    /**
     * 曲线时间点
     */
    public final float timeFactor;
    /**
     * 当前时间点对应的速率
     */
    public final float speed;

    /**
     * 速率曲线上的一点
     *
     * @param timeFactor 曲线时间点
     * @param speed      当前时间点对应的速率
     */
    public SpeedCurvePoint(float timeFactor, float speed) {
        // timeFactor is kept as given, but speed is clamped below, so SpeedCurvePoint(0.5f, 250f)
        // stores speed 100 and a speed of 0 is stored as 0.1.
        this.timeFactor = timeFactor;
        //速度范围限制在[0.1f,100.0f]
        this.speed = Math.max(0.1f, Math.min(100.0f, speed));
    }


    /**
     * Reads timeFactor, then speed, matching the write order in writeToParcel; no clamp is applied
     * here.
     */
    public SpeedCurvePoint(Parcel in) {
        timeFactor = in.readFloat();
        speed = in.readFloat();
    }

    @Override
    public String toString() {
        return "SpeedCurvePoint{" +
                "timeFactor=" + timeFactor +
                ", speed=" + speed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(timeFactor);
        dest.writeFloat(speed);
    }

    public static final Creator<SpeedCurvePoint> CREATOR = new Creator<SpeedCurvePoint>() {
        @Override
        public SpeedCurvePoint createFromParcel(Parcel in) {
            return new SpeedCurvePoint(in);
        }

        @Override
        public SpeedCurvePoint[] newArray(int size) {
            return new SpeedCurvePoint[size];
        }
    };
}
