/*
 * A named animation made of a list of frames and an overall duration, where each frame pairs a
 * start angle and a destination angle with an AnimationObject. Both classes write their fields to
 * a Parcel one by one. Their Parcel constructors read the same fields back in the same order, so a
 * change to one side needs the matching change on the other. A frame's AnimationObject goes
 * through the Parcel with that class's own class loader, and copy gives a frame that holds a
 * separate AnimationObject.
 */
package net.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

public class MediaAnimParam implements Parcelable {

    /**
     * Starts empty. setList replaces the reference, and the Parcel constructor replaces it with
     * the list read from the parcel.
     */
    private List<IFrame> mList = new ArrayList<>();
    private String name;
    private float mAnimationDuration;

    public MediaAnimParam(String name) {
        this.name = name;
    }

    /**
     * Reads the frame list, then the name, then the duration, the same order writeToParcel uses.
     */
    public MediaAnimParam(Parcel source) {
        mList = source.createTypedArrayList(IFrame.CREATOR);
        name = source.readString();
        mAnimationDuration = source.readFloat();
    }

    public List<IFrame> getList() {
        return mList;
    }

    public String getName() {
        return name;
    }


    public float getAnimationDuration() {
        return mAnimationDuration;
    }

    public void setAnimationDuration(float animationDuration) {
        this.mAnimationDuration = animationDuration;
    }

    public void setList(List<IFrame> list) {
        this.mList = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mList);
        dest.writeString(this.name);
        dest.writeFloat(this.mAnimationDuration);
    }

    public static class IFrame implements Parcelable {
        private float angle = 0.0f;
        private AnimationObject mAnimationObject;
        private float nDstAngle = 0.0f;
        public final static Creator<IFrame> CREATOR = new Creator<IFrame>() {
            @Override
            public IFrame createFromParcel(Parcel source) {
                return new IFrame(source);
            }

            @Override
            public IFrame[] newArray(int size) {
                return new IFrame[size];
            }
        };

        public IFrame(Parcel source) {
            angle = source.readFloat();
            mAnimationObject = source.readParcelable(AnimationObject.class.getClassLoader());
            nDstAngle = source.readFloat();
        }

        /**
         * The destination angle starts equal to the start angle until setDstAngle changes it.
         */
        public IFrame(float angle, AnimationObject animationObject) {
            this.angle = angle;
            this.mAnimationObject = animationObject;
            nDstAngle = this.angle;
        }

        /**
         * Used only by copy, which fills every field itself.
         */
        private IFrame() {
        }

        /**
         * Angles are copied as values and the AnimationObject through its own copy method, so this
         * frame must hold a non-null AnimationObject.
         */
        public IFrame copy() {
            IFrame frame = new IFrame();
            frame.angle = this.angle;
            frame.mAnimationObject = this.mAnimationObject.copy();
            frame.nDstAngle = this.nDstAngle;
            return frame;
        }

        public float getAngle() {
            return angle;
        }

        public AnimationObject getAnimationObject() {
            return mAnimationObject;
        }

        public float getDstAngle() {
            return nDstAngle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public void setAnimationObject(AnimationObject animationObject) {
            this.mAnimationObject = animationObject;
        }

        public void setDstAngle(float dstAngle) {
            this.nDstAngle = dstAngle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the angle, then the AnimationObject, then the destination angle, the same
            // order the Parcel constructor reads.
            dest.writeFloat(this.angle);
            dest.writeParcelable(this.mAnimationObject, flags);
            dest.writeFloat(this.nDstAngle);
        }
    }
}
