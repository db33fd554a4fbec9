// A sticker of the editor: its style, place, timeline, animations, tracking key frames and the engine objects that draw it.
package net.pelvovik.model;

public class StickerInfo implements android.os.Parcelable, IPip, net.pelvovik.fragment.track.bean.ITracker {
    /**
     * A new sticker starts at alpha 1; the parcel constructor overwrites this with the parcelled
     * value.
     */
    private float mAlpha = 1f;
    private java.lang.String mCategory;
    private java.lang.String mIcon;
    private java.util.List<com.alvaza.models.AnimationObject> mAnimationList;
    /**
     * The sticker's centre as x and y fractions of the preview; it may be null (see getCenterxy).
     */
    private float[] mCenterxy;
    private float mDisf;
    private boolean mEnableTracking;
    private int mEnd;
    private com.alvaza.models.FlipType mFlipType;
    private net.pelvovik.model.AnimInfo mGroupAnimInfo;
    /**
     * A new sticker draws an id from Utils.getId(). The parcel constructor replaces it, so copy
     * keeps the same id.
     */
    private int mId = net.pelvovik.utils.Utils.getId();
    private net.pelvovik.model.AnimInfo mInAnimInfo;
    /**
     * Time of the last bring-to-top, used to order the layers; parcelled as a long.
     */
    private long mLatestZOrderOnTopTime;
    private int mLevel;
    private int mMixFactor;
    private net.pelvovik.model.AnimInfo mOutAnimInfo;
    private float mParentHeight;
    private float mParentWidth;
    private com.alvaza.models.Pip mPip;
    private java.util.List<com.alvaza.Music.MixFactorPoint> mPoints;
    private float mPreviewAsp;
    /**
     * The rect the sticker was given. getShowRectF falls back to it when no drawing object has a
     * rect yet.
     */
    private android.graphics.RectF mRectOriginal;
    private java.lang.String mResourceId;
    private float mRotateAngle;
    private boolean mShelterFrom;
    private int mStart;
    /**
     * Holds a Number or a String as given; getStyleId turns either into an int.
     */
    private java.lang.Object mStyleId;
    private boolean mTemplate;
    /**
     * Final and never null, so callers can iterate without checks. It is not written to the
     * parcel, so a copy or a restored sticker starts with no drawing objects.
     */
    private final java.util.ArrayList<com.alvaza.models.caption.CaptionLiteObject> mList = new java.util.ArrayList<>();
    public StickerInfo() {
    }
    /**
     * A tracking keyframe: {@code atTime} seconds after the sticker's start, the tracked object stands at
     * {@code trackRectF} where it stood at {@code baseRectF} on the first frame (rects of the preview, 0 to 1); the
     * sticker moves with it by the same offset.
     */
    public void addFrameRect(float atTime, android.graphics.RectF baseRectF, android.graphics.RectF trackRectF,
                             float dx, float dy) {
        // The keyframe is placed relative to where the sticker shows now. When there is no place
        // at all, the call adds nothing and the list is not created.
        com.alvaza.models.AnimationObject frame = trackedFrame(atTime, getShowRectF(), baseRectF, trackRectF);
        if (frame == null) {
            return;
        }
        if (mAnimationList == null) {
            // The list is created only on the first tracked frame; until then getAnimationList
            // returns null.
            mAnimationList = new java.util.ArrayList<>();
        }
        mAnimationList.add(frame);
    }
    /**
     * The key frame at {@code atTime} of an item at {@code place} that moves with a tracked object from
     * {@code baseRectF} to {@code trackRectF} by the same offset (null when a place is missing).
     */
    public static com.alvaza.models.AnimationObject trackedFrame(float atTime, android.graphics.RectF place,
            android.graphics.RectF baseRectF, android.graphics.RectF trackRectF) {
        if (place == null || baseRectF == null || trackRectF == null) {
            return null;
        }
        // Offsets a copy, so the place passed in, which may be a drawing object's own rect, is not
        // moved.
        android.graphics.RectF rect = new android.graphics.RectF(place);
        // Applies the tracked object's centre shift. For example, place (0.1, 0.1, 0.3, 0.2), base
        // centre (0.5, 0.5) and track centre (0.6, 0.45) give the rect (0.2, 0.05, 0.4, 0.15).
        rect.offset(trackRectF.centerX() - baseRectF.centerX(), trackRectF.centerY() - baseRectF.centerY());
        return new com.alvaza.models.AnimationObject(atTime).setRectPosition(rect);
    }
    /** The sticker's keyframes (tracked or set), null when it has none. */
    public java.util.List<com.alvaza.models.AnimationObject> getAnimationList() {
        return mAnimationList;
    }
    /** Drops the tracking keyframes. */
    public void clearAllKeyFrame() {
        // Keeps the list object but empties it; applyAnimation treats an empty list like none, so
        // the sticker stands still.
        if (mAnimationList != null) {
            mAnimationList.clear();
        }
    }
    /** Where the sticker shows (its drawing object's rect, else the rect it was given), 0 to 1 of the preview. */
    private android.graphics.RectF getShowRectF() {
        // The first drawing object's rect wins because the drawing objects are built from the
        // sticker; it is returned as is, not copied.
        if (!mList.isEmpty() && mList.get(0).getShowRectF() != null) {
            return mList.get(0).getShowRectF();
        }
        return mRectOriginal;
    }
    public net.pelvovik.model.StickerInfo copy() {
        // Deep copy by a parcel round trip. The copy keeps the id but gets an empty drawing-object
        // list, because mList is not parcelled.
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            // Rewinds so the constructor reads from the first written field.
            p.setDataPosition(0);
            return new StickerInfo(p);
        } finally {
            // Returns the parcel to the pool even when reading throws.
            p.recycle();
        }
    }
    public float getAlpha() {
        return mAlpha;
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public float getDisf() {
        return mDisf;
    }
    public int getEnd() {
        return mEnd;
    }
    public com.alvaza.models.FlipType getFlipType() {
        return mFlipType;
    }
    public net.pelvovik.model.AnimInfo getGroupAnimInfo() {
        return mGroupAnimInfo;
    }
    public java.lang.String getIcon() {
        return mIcon;
    }
    public int getId() {
        return mId;
    }
    public net.pelvovik.model.AnimInfo getInAnimInfo() {
        return mInAnimInfo;
    }
    public int getLevel() {
        return mLevel;
    }
    /** The engine objects that draw the sticker (one per frame group); never null. */
    public java.util.ArrayList<com.alvaza.models.caption.CaptionLiteObject> getList() {
        return mList;
    }
    public net.pelvovik.model.AnimInfo getOutAnimInfo() {
        return mOutAnimInfo;
    }
    public float getParentHeight() {
        return mParentHeight;
    }
    public float getParentWidth() {
        return mParentWidth;
    }
    public com.alvaza.models.Pip getPip() {
        return mPip;
    }
    public java.util.List<com.alvaza.Music.MixFactorPoint> getPoints() {
        return mPoints;
    }
    public android.graphics.RectF getRectOriginal() {
        return mRectOriginal;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public int getRotateAngle() {
        // The float angle is cast toward zero, so 45.7 gives 45 and -45.7 gives -45.
        return (int) mRotateAngle;
    }
    public int getStart() {
        return mStart;
    }
    /** The style's id (kept as it was given: a number, or its text). */
    public int getStyleId() {
        // A Number gives its intValue, for example 3.7 gives 3. Text such as "12" gives 12, while
        // non-numeric text, null or any other type gives 0.
        if (mStyleId instanceof java.lang.Number) {
            return ((java.lang.Number) mStyleId).intValue();
        }
        if (mStyleId instanceof java.lang.String) {
            try {
                return java.lang.Integer.parseInt((java.lang.String) mStyleId);
            } catch (java.lang.NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
    public int getTimeLineFrom() {
        return getStart();
    }
    public int getTimeLineTo() {
        return getEnd();
    }
    /** The sticker's sound volume (its mix factor). */
    public int getVolume() {
        return mMixFactor;
    }
    /** When the sticker was last brought to the top (orders the layers). */
    public long getZOrderOnTopTime() {
        return mLatestZOrderOnTopTime;
    }
    public boolean isEnableTracking() {
        return mEnableTracking;
    }
    /** Moves the sticker on the timeline by {@code delta} ms (not before 0). */
    public void offset(int delta) {
        // Each end is clamped at 0 separately. For example, 300..1000 moved by -500 becomes
        // 0..500, so the sticker gets shorter instead of starting before 0.
        setTimelineRange(Math.max(0, mStart + delta), Math.max(0, mEnd + delta));
    }
    /** The sticker's drawing objects take its keyframes and its entry/exit/loop animations again (after the video was rebuilt). */
    public void recoverAnimation(com.alvaza.VirtualVideo video) {
        // Same as trackerRefresh: every drawing object gets the keyframes and animations again,
        // and the video is told of each one.
        trackerRefresh(video);
    }
    /** Puts the key frames (none: it stands still) and the animations of the sticker on one of its drawing objects. */
    public void applyAnimation(com.alvaza.models.caption.CaptionLiteObject lite) {
        if (lite == null) {
            return;
        }
        // An empty list is passed as null, the same as no keyframes.
        lite.setAnimationList(mAnimationList != null && !mAnimationList.isEmpty() ? mAnimationList : null);
        // slot 1 is the entry (or the loop, which stands alone), slot 2 the exit
        if (mGroupAnimInfo != null) {
            // A group (loop) animation takes slot 1 and suppresses the entry and exit, even when
            // those are set.
            setAnimation(lite, 1, mGroupAnimInfo);
        } else {
            setAnimation(lite, 1, mInAnimInfo);
            setAnimation(lite, 2, mOutAnimInfo);
        }
    }
    private static void setAnimation(com.alvaza.models.caption.CaptionLiteObject lite, int slot, net.pelvovik.model.AnimInfo anim) {
        // A missing animation or a negative id skips the call, so that slot on the drawing object
        // is left as it was. For example, entry id 3 with exit id -1 sets only slot 1.
        if (anim != null && anim.getAnimId() >= 0) {
            lite.setAnimation(slot, anim.getAnimId(), anim.getAnimDuration(), anim.getCycleDuration());
        }
    }
    /** Takes the sticker's drawing objects out of the video (they are built again when the sticker is shown). */
    public void removeListLiteObject(com.alvaza.VirtualVideo virtualVideo) {
        if (virtualVideo != null) {
            // Each drawing object is deleted from the video first; the list is then cleared even
            // when no video is given.
            for (com.alvaza.models.caption.CaptionLiteObject lite : mList) {
                virtualVideo.deleteSubtitleObject(lite);
            }
        }
        mList.clear();
    }
    public void setAlpha(float alpha) {
        this.mAlpha = alpha;
    }
    public void setAnimationList(java.util.List<com.alvaza.models.AnimationObject> animationList) {
        this.mAnimationList = animationList;
    }
    /** The category the sticker was picked from and its icon there. */
    public void setCategory(java.lang.String category, java.lang.String icon) {
        mCategory = category;
        mIcon = icon;
    }
    /** The sticker's centre (0..1 of the preview), null for the middle. */
    public float[] getCenterxy() {
        return mCenterxy;
    }
    public void setCenterxy(float[] centerxy) {
        this.mCenterxy = centerxy;
    }
    public void setDisf(float disf) {
        this.mDisf = disf;
    }
    public void setEnableTracking(boolean enableTracking) {
        this.mEnableTracking = enableTracking;
    }
    public void setEnd(int end) {
        this.mEnd = end;
    }
    public void setFlipType(com.alvaza.models.FlipType flipType) {
        this.mFlipType = flipType;
    }
    public void setGroupAnimInfo(net.pelvovik.model.AnimInfo groupAnimInfo) {
        this.mGroupAnimInfo = groupAnimInfo;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setInAnimInfo(net.pelvovik.model.AnimInfo inAnimInfo) {
        this.mInAnimInfo = inAnimInfo;
    }
    public void setLatestZOrderOnTopTime(long latestZOrderOnTopTime) {
        this.mLatestZOrderOnTopTime = latestZOrderOnTopTime;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    public void setMixFactor(int mixFactor) {
        this.mMixFactor = mixFactor;
    }
    public void setOutAnimInfo(net.pelvovik.model.AnimInfo outAnimInfo) {
        this.mOutAnimInfo = outAnimInfo;
    }
    public void setParent(float parentWidth, float parentHeight) {
        // Width and height are always set together.
        setParentWidth(parentWidth);
        setParentHeight(parentHeight);
    }
    public void setParent(int parentWidth, int parentHeight) {
        // The int sizes widen to floats in the float setters.
        setParentWidth(parentWidth);
        setParentHeight(parentHeight);
    }
    public void setParentHeight(float parentHeight) {
        this.mParentHeight = parentHeight;
    }
    public void setParentWidth(float parentWidth) {
        this.mParentWidth = parentWidth;
    }
    public void setPip(com.alvaza.models.Pip pip) {
        this.mPip = pip;
    }
    public void setPoints(java.util.List<com.alvaza.Music.MixFactorPoint> points) {
        this.mPoints = points;
    }
    public void setPreviewAsp(float previewAsp) {
        this.mPreviewAsp = previewAsp;
    }
    public void setRectOriginal(android.graphics.RectF rectOriginal) {
        this.mRectOriginal = rectOriginal;
    }
    public void setResourceId(java.lang.String resourceId) {
        this.mResourceId = resourceId;
    }
    public void setRotateAngle(float rotateAngle) {
        this.mRotateAngle = rotateAngle;
    }
    public void setRotateAngle(int rotateAngle) {
        this.mRotateAngle = rotateAngle;
    }
    public void setShelterFrom(boolean shelterFrom) {
        this.mShelterFrom = shelterFrom;
    }
    public void setStart(int start) {
        this.mStart = start;
    }
    public void setStyleId(java.lang.Object styleId) {
        this.mStyleId = styleId;
    }
    public void setTemplate(boolean template) {
        this.mTemplate = template;
    }
    public void setTimelineRange(int start, int end) {
        setStart(start);
        setEnd(end);
    }
    /** The same with a start given as a long (ms); the range is kept in ints. */
    public void setTimelineRange(long start, int end) {
        // Clamps the long start into int range before storing it. For example, 3000000000 becomes
        // Integer.MAX_VALUE; the end is already an int.
        setTimelineRange((int) Math.min(Integer.MAX_VALUE, Math.max(Integer.MIN_VALUE, start)), end);
    }
    /** The drawing objects follow the sticker's keyframes (tracked or set), and stand still when it has none. */
    public void trackerRefresh(com.alvaza.VirtualVideo video) {
        // Each drawing object takes the animations first and is then pushed to the video. With a
        // null video, only the objects themselves change.
        for (com.alvaza.models.caption.CaptionLiteObject lite : mList) {
            applyAnimation(lite);
            if (video != null) {
                video.updateSubtitleObject(lite);
            }
        }
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any field added or moved
     * must change at the same place in both methods.
     */
    public StickerInfo(android.os.Parcel in) {
        mAlpha = in.readFloat();
        mAnimationList = (java.util.List<com.alvaza.models.AnimationObject>) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mCenterxy = (float[]) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mDisf = in.readFloat();
        // Booleans travel as one byte, 1 or 0.
        mEnableTracking = in.readByte() != 0;
        mEnd = in.readInt();
        mFlipType = (com.alvaza.models.FlipType) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mGroupAnimInfo = (net.pelvovik.model.AnimInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mId = in.readInt();
        mInAnimInfo = (net.pelvovik.model.AnimInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mLatestZOrderOnTopTime = in.readLong();
        mLevel = in.readInt();
        mMixFactor = in.readInt();
        mOutAnimInfo = (net.pelvovik.model.AnimInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mParentHeight = in.readFloat();
        mParentWidth = in.readFloat();
        mPip = (com.alvaza.models.Pip) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mPoints = (java.util.List<com.alvaza.Music.MixFactorPoint>) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mPreviewAsp = in.readFloat();
        mRectOriginal = (android.graphics.RectF) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mResourceId = in.readString();
        mRotateAngle = in.readFloat();
        mShelterFrom = in.readByte() != 0;
        mStart = in.readInt();
        // Restores the style id as whatever type was parcelled, Number or String, so getStyleId
        // keeps working on the copy.
        mStyleId = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mTemplate = in.readByte() != 0;
        // Category and icon come last because writeToParcel writes them last.
        mCategory = in.readString();
        mIcon = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The write order is the read order of the parcel constructor; copy and CREATOR both
        // depend on it.
        dest.writeFloat(mAlpha);
        net.pelvovik.model.ParcelSafe.write(dest, mAnimationList);
        net.pelvovik.model.ParcelSafe.write(dest, mCenterxy);
        dest.writeFloat(mDisf);
        dest.writeByte((byte) (mEnableTracking ? 1 : 0));
        dest.writeInt(mEnd);
        net.pelvovik.model.ParcelSafe.write(dest, mFlipType);
        net.pelvovik.model.ParcelSafe.write(dest, mGroupAnimInfo);
        dest.writeInt(mId);
        net.pelvovik.model.ParcelSafe.write(dest, mInAnimInfo);
        dest.writeLong(mLatestZOrderOnTopTime);
        dest.writeInt(mLevel);
        dest.writeInt(mMixFactor);
        net.pelvovik.model.ParcelSafe.write(dest, mOutAnimInfo);
        dest.writeFloat(mParentHeight);
        dest.writeFloat(mParentWidth);
        net.pelvovik.model.ParcelSafe.write(dest, mPip);
        net.pelvovik.model.ParcelSafe.write(dest, mPoints);
        dest.writeFloat(mPreviewAsp);
        net.pelvovik.model.ParcelSafe.write(dest, mRectOriginal);
        dest.writeString(mResourceId);
        dest.writeFloat(mRotateAngle);
        dest.writeByte((byte) (mShelterFrom ? 1 : 0));
        dest.writeInt(mStart);
        net.pelvovik.model.ParcelSafe.write(dest, mStyleId);
        dest.writeByte((byte) (mTemplate ? 1 : 0));
        dest.writeString(mCategory);
        dest.writeString(mIcon);
    }
    /**
     * Used by Android to rebuild stickers from a parcel, through the same constructor as copy;
     * mList starts empty there too.
     */
    public static final android.os.Parcelable.Creator<StickerInfo> CREATOR = new android.os.Parcelable.Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(android.os.Parcel in) {
            return new StickerInfo(in);
        }
        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };
}
