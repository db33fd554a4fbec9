package com.alvaza.internal.editor.modal;

import app.media.ParcelBuffer;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Animation effect visual (media type 7). Its rectangles are stored as fractions of the frame and
 * turned into pixels only when setTimeRange supplies the frame size.
 */
public class AnimationEffects extends VisualM {
    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<AnimationEffects> CREATOR = new Parcelable.Creator<AnimationEffects>() {
        @Override
        public AnimationEffects createFromParcel(Parcel source) {
            AnimationEffects v = new AnimationEffects();
            v.readFromParcel(source);
            return v;
        }

        @Override
        public AnimationEffects[] newArray(int size) {
            return new AnimationEffects[size];
        }
    };
    private VisualM linkedVisual;
    private List<EffectParams> keyFrames;
    private boolean initialized;
    private RectF cropRect;
    private RectF pivotRect;
    private RectF maskRect;
    private RectF overlayRect;

    public AnimationEffects() {
        // Every other constructor chains to this one, so this flag is set on every instance.
        setFlag512(true, false);
    }

    /**
     * @param startTime the timeline start
     * @param endTime   the timeline end
     */
    public AnimationEffects(int startTime, int endTime) {
        this(0, startTime, endTime);
    }

    /**
     * Instantiates a new animation effect.
     *
     * @param index     the filter layer index
     * @param startTime the timeline start
     * @param endTime   the timeline end
     */
    public AnimationEffects(int index, int startTime, int endTime) {
        this(index, 0, startTime, endTime);
    }

    /**
     * Instantiates a new animation effect.
     *
     * @param index     the filter layer index
     * @param frameTime the value passed to the frame's EffectParams
     * @param startTime the timeline start
     * @param endTime   the timeline end
     */
    public AnimationEffects(int index, int frameTime, int startTime, int endTime) {
        this();
        setTimeline(startTime, endTime);
        // End and start time hold the frame size set by setTimeRange. Zero means "not sized yet",
        // so the first setTimeRange does not clear initialized.
        setEndTime(0);
        setStartTime(0);
        setPositionAt(0, 0);
        setFrameIndex(index, frameTime);
    }

    /**
     * Instantiates a new animation effect.
     *
     * @param index     the filter layer index
     * @param param     the effect params
     * @param startTime the timeline start
     * @param endTime   the timeline end
     */
    public AnimationEffects(int index, EffectParams param, int startTime, int endTime) {
        this();
        setTimeline(startTime, endTime);
        setEndTime(0);
        setStartTime(0);
        setPositionAt(0, 0);
        setFilterLayer(index, param);
    }

    /**
     * Instantiates a new Animation object.
     *
     * @param totalLength the total length
     * @param type        the animation type
     * @param start       the start
     * @param end         the end
     */
    public AnimationEffects(int totalLength, AnimationType2 type, int start,
                            int end) {
        this(totalLength, type, start, end, null, null);
    }

    /**
     * Instantiates a new Animation object.
     *
     * @param totalLength the total length
     * @param type        the animation type
     * @param start       the start
     * @param end         the end
     * @param clipRect    the clip rect
     * @param pivot       the pivot
     */
    public AnimationEffects(int totalLength, AnimationType2 type, int start,
                            int end, RectF clipRect, RectF pivot) {
        this();
        setTotalLength(totalLength);
        setAnimationType(type);
        setClipRectsF(clipRect, pivot);
        setTimeline(start, end);
        setPositionAt(0, 0);
    }

    /**
     * Instantiates a new Animation object.
     *
     * @param type  the animation type
     * @param start the start
     * @param end   the end
     */
    public AnimationEffects(AnimationType2 type, int start, int end) {
        this(0, type, start, end, null, null);
    }

    /**
     * Instantiates a new Animation effects.
     *
     * @param filters   the filters
     * @param startTime the start time
     * @param endTime   the end time
     */
    public AnimationEffects(List<EffectParams> filters, int startTime, int endTime) {
        this();
        setTimeline(startTime, endTime);
        setEndTime(0);
        setStartTime(0);
        setPositionAt(0, 0);
        setFilters(filters);
    }

    /**
     * Removes both clip point arrays; true if both removals succeeded.
     */
    private boolean hasValidArrays() {
        // Both removals run before the results are combined, so array 1 is cleared even when
        // clearing array 0 fails.
        boolean v1 = native_removeArrayData(0) >= 0;
        boolean v2 = native_removeArrayData(1) >= 0;
        return v1 && v2;
    }

    /**
     * Rect and time go into arrays 0 and 1 in the same call, so entries at the same position
     * belong to the same clip point.
     */
    private void setClipPointData(Rect clipPoint, int time) {
        native_setArrayData(0, -1, encodeRect(clipPoint));
        native_setArrayData(1, -1, time);
    }

    /**
     * Has link flag boolean.
     *
     * @return the boolean
     */
    public boolean hasLinkFlag() {
        // Flag 2 is the one set and cleared by setLinked.
        return hasFlags(2L);
    }

    /**
     * The clip points
     */
    private List<VideoObject.ClipPoint> clipPoints = new ArrayList<VideoObject.ClipPoint>();

    @Override
    public M clone() {
        throw new UnsupportedOperationException("Not support!");
    }

    @Override
    public synchronized void setTimeRange(int wid, int hei, EnhanceVideoEditor project) {
        synchronized (this) {
            // A size change after the first sizing clears initialized, so initEffect runs again
            // further down.
            if ((wid != getEndTime() && getEndTime() != 0)
                    || (hei != getStartTime() && getStartTime() != 0))
                initialized = false;
            setEndTime(wid);
            setStartTime(hei);
            if (cropRect != null) {
                // Fractions scale by frame size. For example, left 0.25 and top 0.5 on a 1920x1080
                // frame give 480 and 540.
                Rect crop = new Rect(Math.round(wid * cropRect.left),
                        Math.round(hei * cropRect.top),
                        Math.round(wid * cropRect.right),
                        Math.round(hei * cropRect.bottom));
                // A zero-area or inverted result falls back to the whole frame.
                if (crop.isEmpty()) {
                    crop.set(0, 0, wid, hei);
                }
                native_setData(14, encodeRect(crop));
            } else {
                native_setData(14, 0);
            }
            if (pivotRect != null) {
                Rect pivot = new Rect(Math.round(wid * pivotRect.left),
                        Math.round(hei * pivotRect.top),
                        Math.round(wid * pivotRect.right),
                        Math.round(hei * pivotRect.bottom));
                if (pivot.isEmpty()) {
                    pivot.set(0, 0, wid, hei);
                }
                native_setData(15,
                        encodeRect(pivot));
            } else {
                native_setData(15, 0);
            }
            if (maskRect != null) {
                Rect mask = new Rect(Math.round(wid * maskRect.left),
                        Math.round(hei * maskRect.top),
                        Math.round(wid * maskRect.right),
                        Math.round(hei * maskRect.bottom));
                if (mask.isEmpty()) {
                    mask.set(0, 0, wid, hei);
                }
                native_setData(16,
                        encodeRect(mask));
            } else {
                native_setData(16, 0);
            }
            if (overlayRect != null) {
                Rect over = new Rect(Math.round(wid * overlayRect.left),
                        Math.round(hei * overlayRect.top),
                        Math.round(wid * overlayRect.right),
                        Math.round(hei * overlayRect.bottom));
                if (over.isEmpty()) {
                    over.set(0, 0, wid, hei);
                }
                native_setData(17,
                        encodeRect(over));
            } else {
                native_setData(17, 0);
            }
            // clear the previous clip point arrays before adding them again
            hasValidArrays();
            // Clip points are rescaled on every call, so changes to the frame size take effect
            // here.
            for (int i = 0; i < clipPoints.size(); i++) {
                Rect clipPoint = new Rect();
                RectF rect = clipPoints.get(i).rect;
                clipPoint.set(Math.round(wid * rect.left),
                        Math.round(hei * rect.top),
                        Math.round(wid * rect.right),
                        Math.round(hei * rect.bottom));
                setClipPointData(clipPoint, clipPoints.get(i).time);
            }
            if (!initialized)
                initialized = initEffect(project);
        }
    }

    /**
     * Add clip point data.
     *
     * @param clipPoint the clip point
     * @param time      the time
     */
    public void addClipPoint(RectF clipPoint, int time) {
        // The point is pushed to native only on the next setTimeRange, which converts it to
        // pixels.
        clipPoints.add(new VideoObject.ClipPoint(clipPoint, time));
    }

    @Override
    public void setClipRectsF(RectF cliprect, RectF pivot) {
        // Copies are stored, so later edits to the caller's rects do not change this effect.
        cropRect = new RectF(cliprect);
        pivotRect = new RectF(pivot);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // The read order must match writeToParcel exactly: the base class, initialized, four
        // flagged rects, the clip points, then the fade times.
        initialized = in.readByte() == 1;
        if (in.readByte() == 1) {
            cropRect = in.readParcelable(getClass().getClassLoader());
        }
        if (in.readByte() == 1) {
            pivotRect = in.readParcelable(getClass().getClassLoader());
        }
        if (in.readByte() == 1) {
            maskRect = in.readParcelable(getClass().getClassLoader());
        }
        if (in.readByte() == 1) {
            overlayRect = in.readParcelable(getClass().getClassLoader());
        }
        // clipPoints
        Parcelable[] objArray = in.readParcelableArray(getClass()
                .getClassLoader());
        // The list is always replaced; a null array leaves it empty.
        clipPoints = new ArrayList<VideoObject.ClipPoint>();
        for (int j = 0; objArray != null && j < objArray.length; j++) {
            clipPoints.add((VideoObject.ClipPoint) objArray[j]);
        }
        fadeIn = in.readInt();
        fadeOut = in.readInt();
    }

    @Override
    public void setAnimationType(AnimationType2 animType) {
        setAnimationInterp(animType, Interpolator2.LINER);
    }

    @Override
    public void setAnimationInterp(AnimationType2 animType,
                                   Interpolator2 interpolator) {
        // Bits 0-31 hold the type ordinal and bits 32-47 the interpolator ordinal. For example,
        // type 3 with interpolator 2 gives 0x0000000200000003.
        long data = animType.ordinal();
        data |= (((long) interpolator.ordinal()) << 32) & 0x0000ffff00000000L;
        native_setData(13, data);
    }

    /**
     * Sets linked visual.
     *
     * @param visual the linked visual
     */
    public void setLinkedVisual(VisualM visual) {
        linkedVisual = visual;
        // The linked handle goes in array 2 at index 1; 0 unlinks it.
        native_setArrayData(2, 1,
                visual == null ? 0L : visual.m_lNativeHandle);
        // Linking a visual clears flag 2. Both setLinked and this method reapply the key frames,
        // because the link state decides the first frame's link params.
        if (linkedVisual != null)
            setLinked(false);
        setFilters(keyFrames);
    }

    @Override
    public void setFilters(List<EffectParams> keyFrames) {
        this.keyFrames = keyFrames;
        // Only the first key frame carries the link params, and only while a visual is linked or
        // flag 2 is set.
        if (keyFrames != null && keyFrames.size() > 0 && keyFrames.get(0) != null && (linkedVisual != null || hasLinkFlag()))
            keyFrames.get(0).setLinkParams(1, 15);
        super.setFilters(keyFrames);
    }

    /**
     * Init effect.
     *
     * @param enhanceVideoEditor the editor
     * @return the boolean
     */
    public boolean initEffect(EnhanceVideoEditor enhanceVideoEditor) {
        // Returning true keeps the effect marked initialized until the frame size changes.
        return true;
    }

    @Override
    public int applyFilterChain(int nStartTime, EffectParams kv, ParcelBuffer out, boolean bFindStart) {
        int start = nStartTime;
        // The start is written only when not searching for it. A negative start is written as 0,
        // but the unclamped value is returned.
        if (!bFindStart) {
            start = nStartTime < 0 ? 0 : nStartTime;
            out.writeInt(start);
        }
        if (kv == null)
            kv = new EffectParams();
        kv.write(out);
        applyEffects(start, kv, out);
        return nStartTime;
    }

    /**
     * Set the mask and overlay RectF.
     *
     * @param cliprect the mask RectF
     * @param pivot    the overlay RectF
     */
    public AnimationEffects setMaskRects(RectF cliprect, RectF pivot) {
        // Stored as copies, and used only on the next setTimeRange, as slots 16 and 17.
        maskRect = new RectF(cliprect);
        overlayRect = new RectF(pivot);
        return this;
    }

    @Override
    public int getTotalLength() {
        int result = super.getTotalLength();
        // A zero total length falls back to the timeline span. For example, a timeline of 1000 to
        // 4000 gives 3000.
        if (result == 0)
            result = getTimelineEnd() - getTimelineStart();
        return result;
    }

    @Override
    public int getMediaType() {
        return 7;
    }

    /**
     * Set filter layer
     *
     * @param index     the index
     * @param startTime the value passed to EffectParams
     */
    public void setFrameIndex(int index, int startTime) {
        EffectParams params = new EffectParams(startTime);
        setFilterLayer(index, params);
    }

    /**
     * Sets linked.
     *
     * @param val the val
     */
    public void setLinked(boolean val) {
        if (val) {
            addFlags(2L);
        } else
            removeFlags(2L);
        setFilters(keyFrames);
    }

    @Override
    public void release() {
        linkedVisual = null;
        // The native link is cleared before the base release.
        native_setArrayData(2, 1, 0L);
        super.release();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // The field order must match readFromParcel. Each rect is preceded by a presence byte.
        out.writeByte((byte) (initialized ? 1 : 0));
        // cropRect
        out.writeByte((byte) (cropRect != null ? 1 : 0));
        if (cropRect != null)
            out.writeParcelable(cropRect, flags);
        // pivotRect
        out.writeByte((byte) (pivotRect != null ? 1 : 0));
        if (pivotRect != null)
            out.writeParcelable(pivotRect, flags);
        // maskRect
        out.writeByte((byte) (maskRect != null ? 1 : 0));
        if (maskRect != null)
            out.writeParcelable(maskRect, flags);
        // overlayRect
        out.writeByte((byte) (overlayRect != null ? 1 : 0));
        if (overlayRect != null)
            out.writeParcelable(overlayRect, flags);
        // clipPoints
        VideoObject.ClipPoint[] cp = new VideoObject.ClipPoint[clipPoints.size()];
        clipPoints.toArray(cp);
        out.writeParcelableArray(cp, flags);
        out.writeInt(fadeIn);
        out.writeInt(fadeOut);
    }

    @Override
    public AnimationType2 getAnimationType() {
        // Reads only the low 16 bits of slot 13, the part setAnimationInterp fills with the type
        // ordinal.
        return AnimationType2.valueOf(native_getInteger(13) & 0x0000FFFF);
    }

    private int fadeIn;
    private int fadeOut;

    /** How long (ms) the moved picture fades in after the effect's start and out before its end. */
    public void setFade(int fadeIn, int fadeOut) {
        this.fadeIn = Math.max(0, fadeIn);
        this.fadeOut = Math.max(0, fadeOut);
        changeFlags.notifyChanged(1L);
    }

    public int getFadeIn() {
        return fadeIn;
    }

    public int getFadeOut() {
        return fadeOut;
    }
}
