/*
 * Holds a template text's folder and an array of text animations. It crosses process boundaries as
 * a Parcel, and copy builds a duplicate whose array and animation elements are new objects.
 */
package net.pelvovik.model.subtitle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text of a subtitle template: where its files are and its animations.
 */
public class SubText implements Parcelable {

    public static final Creator<SubText> CREATOR = new Creator<SubText>() {
        @Override
        public SubText createFromParcel(Parcel source) {
            return new SubText(source);
        }

        @Override
        public SubText[] newArray(int size) {
            return new SubText[size];
        }
    };

    private String localPath;
    private SubTextAnim[] anim;

    public SubText() {
    }

    protected SubText(Parcel in) {
        localPath = in.readString();
        // createTypedArray pairs with writeTypedArray in writeToParcel; a null array written there
        // reads back as null.
        anim = in.createTypedArray(SubTextAnim.CREATOR);
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public SubTextAnim[] getAnim() {
        return anim;
    }

    public void setAnim(SubTextAnim[] anim) {
        this.anim = anim;
    }

    public SubText copy() {
        SubText text = new SubText();
        text.localPath = localPath;
        // A null array stays null in the copy. Otherwise a new array of the same length is filled:
        // null slots stay null, and the rest are copied through SubTextAnim.copy, which still
        // shares each AnimInfo.
        if (anim != null) {
            text.anim = new SubTextAnim[anim.length];
            for (int i = 0; i < anim.length; i++) {
                text.anim[i] = anim[i] != null ? anim[i].copy() : null;
            }
        }
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeTypedArray(anim, flags);
    }
}
