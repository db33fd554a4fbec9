/*
 * Holds a caption's enter and exit animation settings: the animation type for each side, the
 * durations, fade times, push points, zoom scales and expand flags. Setters for the in and out
 * sides share the single inDuration and outDuration fields, so the last setter called decides each
 * duration. writeToParcel always writes a tagged version-2 layout. readFromParcel also accepts
 * untagged and older tagged layouts. Both copy paths write this object into a temporary Parcel and
 * read it back, so copying depends on those two methods staying in step.
 */
package com.alvaza.models.caption;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public final class CaptionAnimation implements Parcelable {
    public static final Parcelable.Creator<CaptionAnimation> CREATOR = new Parcelable.Creator<CaptionAnimation>() {
        @Override
        public CaptionAnimation createFromParcel(Parcel source) {
            return new CaptionAnimation(source);
        }

        @Override
        public CaptionAnimation[] newArray(int size) {
            return new CaptionAnimation[size];
        }
    };
    /**
     * Written first by writeToParcel, so readFromParcel can tell a versioned layout from an
     * untagged one.
     */
    private static final String VER_TAG = "191226CaptionAnimationObj";
    private static final int VER = 2;
    /**
     * Still written to and read from the Parcel, but no setter changes it. setFadeInOut ignores
     * its fade argument.
     */
    @Deprecated
    private transient boolean isFade = true;
    private float mFadeIn = 0.0F;
    private float mFadeOut = 0.0F;
    private boolean bExpandIn = false;
    private boolean bExpandOut = false;
    /**
     * The constructor copies this default into mAnimationTypeOut, so both sides start as FADE.
     */
    private CaptionAnimationType mAnimationType = CaptionAnimationType.MO_ANIMATION_TYPE_FADE;
    private CaptionAnimationType mAnimationTypeOut;
    private PointF mPushStartPointF;
    private PointF mPushEndPointF;
    private float zoomIn = 1.0F;
    /**
     * Both durations start at 0.001 rather than 0. Only a null type or an expand setter with a
     * negative value brings them to 0.
     */
    private float inDuration = 0.001F;
    private float outDuration;
    private float zoomOut;

    private CaptionAnimation() {
        this.mAnimationTypeOut = this.mAnimationType;
        this.outDuration = 0.001F;

        this.zoomOut = 1.0F;
    }

    public CaptionAnimation(CaptionAnimationType type) {
        this();
        setAnimationType(type);
    }

    /**
     * Copies by a Parcel round trip. A null source leaves the defaults from the private
     * constructor.
     */
    public CaptionAnimation(CaptionAnimation captionAnimation) {
        this();
        if (captionAnimation != null) {
            Parcel in = Parcel.obtain();
            captionAnimation.writeToParcel(in, 0);
            in.setDataPosition(0);
            readFromParcel(in);
            in.recycle();
        }
    }

    public CaptionAnimation(Parcel in) {
        this();
        readFromParcel(in);
    }

    /**
     * Decodes four layouts. Version 2 or higher reads both expand flags and then the out-type
     * index. Version 1 reads the out-type index only. Version 0 reads neither, and the out type
     * later takes the in type. Without the tag, the position is rewound and the read starts at the
     * fade flag, so the out type keeps its constructor default.
     */
    private void readFromParcel(Parcel in) {
        boolean isOldVer = false;
        int pos = in.dataPosition();
        if (VER_TAG.equals(in.readString())) {
            int version = in.readInt();
            if (version >= 2) {
                this.bExpandIn = (in.readByte() != 0);
                this.bExpandOut = (in.readByte() != 0);
            }
            if (version < 1) {
                isOldVer = true;
            } else {
                int typeIndex = in.readInt();
                // The index -1 stands for null. Other values are enum ordinals, so reordering
                // CaptionAnimationType changes how stored data is read.
                this.mAnimationTypeOut = ((typeIndex == -1) ? null : CaptionAnimationType.values()[typeIndex]);
            }
        } else {
            // Rewinds past the string that was read, so the untagged layout starts at its first
            // byte.
            in.setDataPosition(pos);
        }
        this.isFade = (in.readByte() != 0);
        this.mFadeIn = in.readFloat();
        this.mFadeOut = in.readFloat();
        int index = in.readInt();
        this.mAnimationType = ((index == -1) ? null : CaptionAnimationType.values()[index]);
        if (isOldVer) {
            this.mAnimationTypeOut = this.mAnimationType;
        }
        // The Parcel may hold null here, because writeToParcel writes the points even when they
        // were never set.
        this.mPushStartPointF = in.readParcelable(PointF.class.getClassLoader());
        this.mPushEndPointF = in.readParcelable(PointF.class.getClassLoader());

        this.zoomIn = in.readFloat();
        this.inDuration = in.readFloat();
        this.outDuration = in.readFloat();

        this.zoomOut = in.readFloat();
    }

    /**
     * Uses the private constructor and then overwrites every parceled field from this object's
     * data.
     */
    public CaptionAnimation copy() {
        CaptionAnimation captionAnimation = new CaptionAnimation();
        Parcel in = Parcel.obtain();
        writeToParcel(in, 0);
        in.setDataPosition(0);
        captionAnimation.readFromParcel(in);
        in.recycle();
        return captionAnimation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CaptionAnimationType getAnimationType() {
        return this.mAnimationType;
    }

    public CaptionAnimationType getAnimationTypeOut() {
        return this.mAnimationTypeOut;
    }

    public float getFadeIn() {
        return this.mFadeIn;
    }

    public float getFadeOut() {
        return this.mFadeOut;
    }

    public float getInDuration() {
        return this.inDuration;
    }

    public float getOutDuration() {
        return this.outDuration;
    }

    public PointF getPushEndPointF() {
        return this.mPushEndPointF;
    }

    public PointF getPushStartPointF() {
        return this.mPushStartPointF;
    }

    public float getZoomIn() {
        return this.zoomIn;
    }

    public float getZoomOut() {
        return this.zoomOut;
    }

    public boolean isExpandIn() {
        return this.bExpandIn;
    }

    public boolean isExpandOut() {
        return this.bExpandOut;
    }

    /**
     * Reuses the current inDuration and outDuration. A null type therefore sets both to 0.
     */
    public void setAnimationType(CaptionAnimationType type) {
        setAnimationTypeIn(type);
        setAnimationTypeOut(type);
    }

    public void setAnimationTypeIn(CaptionAnimationType type) {
        setAnimationTypeIn(type, this.inDuration);
    }

    public void setAnimationTypeOut(CaptionAnimationType type) {
        setAnimationTypeOut(type, this.outDuration);
    }

    // A null type clears the in-duration
    public void setAnimationTypeIn(CaptionAnimationType type, float duration) {
        this.mAnimationType = type;
        if (type == null) {
            this.inDuration = 0.0F;
        } else {
            this.inDuration = duration;
        }
    }

    // A null type clears the out-duration
    public void setAnimationTypeOut(CaptionAnimationType type, float duration) {
        this.mAnimationTypeOut = type;
        if (type == null) {
            this.outDuration = 0.0F;
        } else {
            this.outDuration = duration;
        }
    }

    /**
     * Clears both expand flags while setting the durations.
     */
    public void setExpand(float inDuration, float outDuration) {
        setExpandIn(inDuration, false);
        setExpandOut(outDuration, false);
    }

    /**
     * Negative times are clamped, so -0.5 becomes 0. The flag is replaced on every call.
     */
    public void setExpandIn(float startTime, boolean setBgAnim) {
        this.inDuration = Math.max(0.0F, startTime);
        this.bExpandIn = setBgAnim;
    }

    public void setExpandOut(float endTime, boolean setBgAnim) {
        this.outDuration = Math.max(0.0F, endTime);
        this.bExpandOut = setBgAnim;
    }

    public void setFadeIn(float duration) {
        this.mFadeIn = duration;
    }

    /**
     * Only the two durations are stored here.
     */
    public void setFadeInOut(boolean fade, float fadeIn, float fadeOut) {
        this.mFadeIn = fadeIn;
        this.mFadeOut = fadeOut;
    }

    public void setFadeOut(float duration) {
        this.mFadeOut = duration;
    }

    /**
     * Writes the same duration fields that the zoom, expand and type setters use.
     */
    public void setMove(PointF startPoint, float startTime, PointF endPoint, float endTime) {
        setMoveIn(startPoint, startTime);
        setMoveOut(endPoint, endTime);
    }

    /**
     * A null point keeps the previous start point, but the duration still changes. The point is
     * copied, so later changes to the caller's PointF have no effect here.
     */
    public void setMoveIn(PointF startPoint, float startTime) {
        if (startPoint != null) {
            this.mPushStartPointF = new PointF(startPoint.x, startPoint.y);
        }
        this.inDuration = startTime;
    }

    public void setMoveOut(PointF endPoint, float endTime) {
        if (endPoint != null) {
            this.mPushEndPointF = new PointF(endPoint.x, endPoint.y);
        }
        this.outDuration = endTime;
    }

    public void setZoom(float startZoom, float startTime, float endZoom, float endTime) {
        setZoomIn(startZoom, startTime);
        setZoomOut(endZoom, endTime);
    }

    /**
     * The scale is clamped to the range 0.01 to 3, so 5 becomes 3 and 0 becomes 0.01. The duration
     * is not clamped.
     */
    public void setZoomIn(float scale, float startTime) {
        this.zoomIn = Math.min(3.0F, Math.max(0.01F, scale));
        this.inDuration = startTime;
    }

    public void setZoomOut(float scale, float endTime) {
        this.zoomOut = Math.min(3.0F, Math.max(0.01F, scale));
        this.outDuration = endTime;
    }

    @Override
    public String toString() {
        return "CaptionAnimation{isFade=" + this.isFade + ", mFadeIn=" + this.mFadeIn + ", mFadeOut=" + this.mFadeOut + ", bExpandIn=" + this.bExpandIn + ", bExpandOut=" + this.bExpandOut + ", mAnimationType=" + this.mAnimationType + ", mAnimationTypeOut=" + this.mAnimationTypeOut + ", mPushStartPointF=" + this.mPushStartPointF + ", mPushEndPointF=" + this.mPushEndPointF + ", zoomIn=" + this.zoomIn + ", inDuration=" + this.inDuration + ", outDuration=" + this.outDuration + ", zoomOut=" + this.zoomOut + '}';
    }

    /**
     * The field order must match the version-2 branch of readFromParcel. The literal 2 is written
     * here instead of the VER constant.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(2);
        dest.writeByte(this.bExpandIn ? (byte) 1 : 0);
        dest.writeByte(this.bExpandOut ? (byte) 1 : 0);
        // Writes -1 for null, which the reader maps back to null.
        dest.writeInt((this.mAnimationTypeOut == null) ? -1 : this.mAnimationTypeOut.ordinal());
        dest.writeByte(this.isFade ? (byte) 1 : 0);
        dest.writeFloat(this.mFadeIn);
        dest.writeFloat(this.mFadeOut);
        dest.writeInt((this.mAnimationType == null) ? -1 : this.mAnimationType.ordinal());
        dest.writeParcelable(this.mPushStartPointF, flags);
        dest.writeParcelable(this.mPushEndPointF, flags);

        dest.writeFloat(this.zoomIn);
        dest.writeFloat(this.inDuration);
        dest.writeFloat(this.outDuration);

        dest.writeFloat(this.zoomOut);
    }

    /**
     * Ordinals are persisted by writeToParcel, so new constants must go at the end to keep stored
     * data readable.
     */
    public enum CaptionAnimationType {
        MO_ANIMATION_TYPE_MOVE,
        MO_ANIMATION_TYPE_ZOOM,
        MO_ANIMATION_TYPE_EXPAND,
        MO_ANIMATION_TYPE_FADE;

        private CaptionAnimationType() {
        }
    }
}
