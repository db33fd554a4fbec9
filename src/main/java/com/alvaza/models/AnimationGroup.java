/*
 * Wraps a list of key frames so it can pass through a Parcel, with isValid telling whether there
 * is anything to animate.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of key frames that animate a clip together.
 */
public class AnimationGroup implements Parcelable {
    /**
     * Its own list, filled from the constructor or the parcel; getAnimationObjectList returns it
     * live, so additions made there count for isValid.
     */
    private final List<AnimationObject> animationObjectList = new ArrayList<>();

    public AnimationGroup(List<AnimationObject> objects) {
        if (objects != null) {
            for (AnimationObject o : objects) {
                // Null entries are dropped here, so the list holds only real frames, and a null or
                // empty input yields an invalid group.
                if (o != null) {
                    animationObjectList.add(o);
                }
            }
        }
    }

    protected AnimationGroup(Parcel in) {
        // Reads the frames back with AnimationObject's CREATOR, in the order writeToParcel wrote
        // them.
        in.readTypedList(animationObjectList, AnimationObject.CREATOR);
    }

    public List<AnimationObject> getAnimationObjectList() {
        return animationObjectList;
    }

    /** A group animates only with at least one key frame. */
    public boolean isValid() {
        return !animationObjectList.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(animationObjectList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnimationGroup> CREATOR = new Creator<AnimationGroup>() {
        @Override
        public AnimationGroup createFromParcel(Parcel in) {
            return new AnimationGroup(in);
        }

        @Override
        public AnimationGroup[] newArray(int size) {
            return new AnimationGroup[size];
        }
    };
}
