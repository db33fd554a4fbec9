/*
 * Pairs a text animation's resource name with its AnimInfo. Only the resource name is parcelled;
 * the AnimInfo is a transient value that is set later and that copy shares rather than duplicates.
 */
package net.pelvovik.model.subtitle;

import android.os.Parcel;
import android.os.Parcelable;

import net.pelvovik.model.AnimInfo;

/**
 * An animation of a subtitle template's text: its resource (a zip beside the template) and, once registered,
 * the animation.
 */
public class SubTextAnim implements Parcelable {

    public static final Creator<SubTextAnim> CREATOR = new Creator<SubTextAnim>() {
        @Override
        public SubTextAnim createFromParcel(Parcel source) {
            return new SubTextAnim(source);
        }

        @Override
        public SubTextAnim[] newArray(int size) {
            return new SubTextAnim[size];
        }
    };

    private String animResource;
    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel has this null until
     * setAnimInfo is called.
     */
    private transient AnimInfo animInfo;

    public SubTextAnim() {
    }

    protected SubTextAnim(Parcel in) {
        animResource = in.readString();
    }

    public String getAnimResource() {
        return animResource;
    }

    public void setAnimResource(String animResource) {
        this.animResource = animResource;
    }

    public AnimInfo getAnimInfo() {
        return animInfo;
    }

    public void setAnimInfo(AnimInfo animInfo) {
        this.animInfo = animInfo;
    }

    public SubTextAnim copy() {
        SubTextAnim anim = new SubTextAnim();
        anim.animResource = animResource;
        // Both instances hold the same AnimInfo reference, so a change made through one is seen by
        // the other.
        anim.animInfo = animInfo;
        return anim;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the resource name, matching the single read in the Parcel constructor.
        dest.writeString(animResource);
    }
}
