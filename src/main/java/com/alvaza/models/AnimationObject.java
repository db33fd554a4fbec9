/*
 * Stores one key frame and keeps its two placement forms in step: setting a rect also sets the
 * four corners, and setting corners also sets a bounding rect, with showByRectF recording which
 * was chosen last. The setters return this, so a frame can be built in one chain. writeToParcel
 * and the Parcel constructor must list the fields in the same order, and enums travel as ordinals,
 * with -1 for null. copy duplicates the mutable rects and points, so editing a copy's placement
 * leaves the source frame alone.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key frame of a clip's or overlay's animation: at a time (seconds from the clip's start),
 * where it shows (a rect, or four corner points, as shares 0 to 1 of the frame), its rotation,
 * scale, alpha and crop, and how the values move toward the next key frame.
 */
public class AnimationObject implements Parcelable {

    /** How values move from this key frame to the next. */
    public enum AnimationInterpolation {
        LINEAR,
        ACCELERATE,
        DECELERATE,
        ACCELERATE_DECELERATE
    }

    private float atTime;
    private RectF rectPosition;
    private PointF lt;
    private PointF rt;
    private PointF lb;
    private PointF rb;
    private boolean showByRectF = true;
    private float rotate;
    private float scale = 1f;
    private float alpha = 1f;
    private RectF clipRect;
    private AnimationInterpolation animationInterpolation = AnimationInterpolation.LINEAR;
    private AspectRatioFitMode aspectRatioFitMode;
    private BlurKeyframe blurKeyframe;
    /**
     * Transient and never written to the parcel, so it is null after a frame is read back.
     */
    private transient Object tag;

    public AnimationObject() {
    }

    public AnimationObject(float atTime) {
        this.atTime = atTime;
    }

    protected AnimationObject(Parcel in) {
        atTime = in.readFloat();
        rectPosition = in.readParcelable(RectF.class.getClassLoader());
        lt = in.readParcelable(PointF.class.getClassLoader());
        rt = in.readParcelable(PointF.class.getClassLoader());
        lb = in.readParcelable(PointF.class.getClassLoader());
        rb = in.readParcelable(PointF.class.getClassLoader());
        showByRectF = in.readByte() != 0;
        rotate = in.readFloat();
        scale = in.readFloat();
        alpha = in.readFloat();
        clipRect = in.readParcelable(RectF.class.getClassLoader());
        int interp = in.readInt();
        // Ordinals are positions in the enum, so inserting or reordering values breaks frames
        // parcelled earlier; -1 marks null and is read back as LINEAR, matching the setter's
        // default.
        animationInterpolation = interp >= 0 ? AnimationInterpolation.values()[interp] : AnimationInterpolation.LINEAR;
        int fit = in.readInt();
        // Here -1 is read back as null, because a fit mode is optional.
        aspectRatioFitMode = fit >= 0 ? AspectRatioFitMode.values()[fit] : null;
        blurKeyframe = in.readParcelable(BlurKeyframe.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(atTime);
        dest.writeParcelable(rectPosition, flags);
        dest.writeParcelable(lt, flags);
        dest.writeParcelable(rt, flags);
        dest.writeParcelable(lb, flags);
        dest.writeParcelable(rb, flags);
        // The boolean goes out as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (showByRectF ? 1 : 0));
        dest.writeFloat(rotate);
        dest.writeFloat(scale);
        dest.writeFloat(alpha);
        dest.writeParcelable(clipRect, flags);
        dest.writeInt(animationInterpolation == null ? -1 : animationInterpolation.ordinal());
        dest.writeInt(aspectRatioFitMode == null ? -1 : aspectRatioFitMode.ordinal());
        dest.writeParcelable(blurKeyframe, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnimationObject> CREATOR = new Creator<AnimationObject>() {
        @Override
        public AnimationObject createFromParcel(Parcel in) {
            return new AnimationObject(in);
        }

        @Override
        public AnimationObject[] newArray(int size) {
            return new AnimationObject[size];
        }
    };

    /** A copy with its own rects and points (the blur key frame is shared). */
    public AnimationObject copy() {
        AnimationObject c = new AnimationObject(atTime);
        c.rectPosition = rectPosition == null ? null : new RectF(rectPosition);
        c.lt = lt == null ? null : new PointF(lt.x, lt.y);
        c.rt = rt == null ? null : new PointF(rt.x, rt.y);
        c.lb = lb == null ? null : new PointF(lb.x, lb.y);
        c.rb = rb == null ? null : new PointF(rb.x, rb.y);
        c.showByRectF = showByRectF;
        c.rotate = rotate;
        c.scale = scale;
        c.alpha = alpha;
        c.clipRect = clipRect == null ? null : new RectF(clipRect);
        c.animationInterpolation = animationInterpolation;
        c.aspectRatioFitMode = aspectRatioFitMode;
        c.blurKeyframe = blurKeyframe;
        // The tag is passed on as the same object, as the blur key frame is.
        c.tag = tag;
        return c;
    }

    public float getAtTime() {
        return atTime;
    }

    public AnimationObject setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    public RectF getRectPosition() {
        return rectPosition;
    }

    /** Places the frame by a rect; the corner points then follow the rect. */
    public AnimationObject setRectPosition(RectF rect) {
        // The rect is copied, so later changes to the caller's RectF don't move the frame; with a
        // null rect only the rect is cleared and the old corner points stay.
        rectPosition = rect == null ? null : new RectF(rect);
        showByRectF = true;
        if (rect != null) {
            // Corners follow the rect: lt is (left, top), rt is (right, top), lb is (left, bottom)
            // and rb is (right, bottom).
            lt = new PointF(rect.left, rect.top);
            rt = new PointF(rect.right, rect.top);
            lb = new PointF(rect.left, rect.bottom);
            rb = new PointF(rect.right, rect.bottom);
        }
        return this;
    }

    /** Places the frame by its four corners (a free quadrilateral). */
    public AnimationObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        // The given PointF objects are kept as they are, not copied, so changing them afterwards
        // also changes this frame.
        this.lt = lt;
        this.rt = rt;
        this.lb = lb;
        this.rb = rb;
        showByRectF = false;
        // The rect becomes the corners' bounding box, e.g. lt (0.1, 0.2), rt (0.9, 0.1), lb (0.0,
        // 0.8) and rb (1.0, 0.9) give left 0.0, top 0.1, right 1.0 and bottom 0.9; if any corner
        // is null, the previous rect is kept.
        if (lt != null && rt != null && lb != null && rb != null) {
            rectPosition = new RectF(Math.min(lt.x, lb.x), Math.min(lt.y, rt.y), Math.max(rt.x, rb.x), Math.max(lb.y, rb.y));
        }
        return this;
    }

    /** Whether the frame is placed by a rect (true) or by four corners. */
    public boolean isShowByRectF() {
        return showByRectF;
    }

    public PointF getLt() {
        return lt;
    }

    public PointF getRt() {
        return rt;
    }

    public PointF getLb() {
        return lb;
    }

    public PointF getRb() {
        return rb;
    }

    public float getRotate() {
        return rotate;
    }

    public AnimationObject setRotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public AnimationObject setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public AnimationObject setAlpha(float alpha) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0; values read from a parcel skip
        // this clamp.
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    public RectF getClipRect() {
        return clipRect;
    }

    public AnimationObject setClipRect(RectF clipRect) {
        // Copied like the position rect, and null clears the crop.
        this.clipRect = clipRect == null ? null : new RectF(clipRect);
        return this;
    }

    public AnimationInterpolation getAnimationInterpolation() {
        return animationInterpolation;
    }

    public AnimationObject setAnimationInterpolation(AnimationInterpolation interpolation) {
        // Null falls back to LINEAR, so this setter never leaves the field null.
        animationInterpolation = interpolation == null ? AnimationInterpolation.LINEAR : interpolation;
        return this;
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    public AnimationObject setAspectRatioFitMode(AspectRatioFitMode mode) {
        aspectRatioFitMode = mode;
        return this;
    }

    public BlurKeyframe getBlurKeyframe() {
        return blurKeyframe;
    }

    public AnimationObject setBlurKeyframe(BlurKeyframe blurKeyframe) {
        this.blurKeyframe = blurKeyframe;
        return this;
    }

    /** Any object the app wants to keep with the frame (not parcelled). */
    public Object getTAG() {
        return tag;
    }

    public AnimationObject setTAG(Object tag) {
        this.tag = tag;
        return this;
    }
}
