/*
 * An immutable value object. Every field is final, each public constructor fills the fields its
 * kind of animation needs and leaves the rest at 0 or false, and all of them end in the private
 * constructor. As a Parcelable, writeToParcel and the Parcel constructor must write and read the
 * seven fields in the same order. copy builds a separate instance with the same values.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A preset in or out animation of a clip or caption: the preset's id, where it starts and how
 * long it runs (seconds), whether it plays over the whole screen, the cycle length of a looping
 * preset, and the start share and "kok" flag of a caption word animation.
 */
public class SimpleAnimation implements Parcelable {
    private final int animId;
    private final float start;
    private final float duration;
    private final boolean screen;
    private final float cycleDuration;
    private final float startPercent;
    private final boolean kok;

    /** A clip animation from from to to (seconds). */
    public SimpleAnimation(int animId, float from, float to, boolean screen) {
        // Takes an absolute end rather than a length: from 2 to 5 gives start 2 and duration 3.
        this(animId, from, to - from, screen, 0f, 0f, false);
    }

    /** A caption animation with a cycle length. */
    public SimpleAnimation(int animId, float start, float duration, boolean screen, float cycleDuration) {
        this(animId, start, duration, screen, cycleDuration, 0f, false);
    }

    /** A caption word animation. */
    public SimpleAnimation(int animId, float start, float duration, float startPercent, boolean kok) {
        this(animId, start, duration, false, 0f, startPercent, kok);
    }

    private SimpleAnimation(int animId, float start, float duration, boolean screen, float cycleDuration,
                            float startPercent, boolean kok) {
        this.animId = animId;
        this.start = start;
        this.duration = duration;
        this.screen = screen;
        this.cycleDuration = cycleDuration;
        this.startPercent = startPercent;
        this.kok = kok;
    }

    protected SimpleAnimation(Parcel in) {
        // Reads in exactly the order writeToParcel writes: an int, two floats, a byte, two floats
        // and a byte. A boolean comes back true for any nonzero byte.
        this(in.readInt(), in.readFloat(), in.readFloat(), in.readByte() != 0, in.readFloat(), in.readFloat(),
                in.readByte() != 0);
    }

    public SimpleAnimation copy() {
        return new SimpleAnimation(animId, start, duration, screen, cycleDuration, startPercent, kok);
    }

    public int getAnimId() {
        return animId;
    }

    public float getStart() {
        return start;
    }

    public float getDuration() {
        return duration;
    }

    public boolean isScreen() {
        return screen;
    }

    public float getCycleDuration() {
        return cycleDuration;
    }

    public float getStartPercent() {
        return startPercent;
    }

    public boolean isKok() {
        return kok;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(animId);
        dest.writeFloat(start);
        dest.writeFloat(duration);
        // Each boolean is written as one byte, 1 or 0.
        dest.writeByte((byte) (screen ? 1 : 0));
        dest.writeFloat(cycleDuration);
        dest.writeFloat(startPercent);
        dest.writeByte((byte) (kok ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<SimpleAnimation> CREATOR = new Creator<SimpleAnimation>() {
        @Override
        public SimpleAnimation createFromParcel(Parcel in) {
            return new SimpleAnimation(in);
        }

        @Override
        public SimpleAnimation[] newArray(int size) {
            return new SimpleAnimation[size];
        }
    };
}
