/*
 * Carries a template background picture and its optional animation. It passes both through a
 * Parcel, picture first and animation second, and can make a copy that gets its own animation
 * through the animation's copy().
 */
package net.pelvovik.model.subtitle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The background (effect picture) of a subtitle template and its animation.
 */
public class SubBackground implements Parcelable {

    public static final Creator<SubBackground> CREATOR = new Creator<SubBackground>() {
        @Override
        public SubBackground createFromParcel(Parcel source) {
            return new SubBackground(source);
        }

        @Override
        public SubBackground[] newArray(int size) {
            return new SubBackground[size];
        }
    };

    private String picture;
    private SubBackgroundAnim anim;

    public SubBackground() {
    }

    protected SubBackground(Parcel in) {
        // Reads in the same order writeToParcel writes; swapping these two lines would misread the
        // parcel.
        picture = in.readString();
        anim = in.readParcelable(SubBackgroundAnim.class.getClassLoader());
    }

    public String getPicture() {
        return picture;
    }

    public SubBackgroundAnim getAnim() {
        return anim;
    }

    public SubBackground copy() {
        SubBackground background = new SubBackground();
        background.picture = picture;
        // The picture string is shared, while the animation is duplicated by calling its copy(); a
        // null animation stays null.
        background.anim = anim != null ? anim.copy() : null;
        return background;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picture);
        dest.writeParcelable(anim, flags);
    }
}
