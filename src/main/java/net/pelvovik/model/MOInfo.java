// A mosaic, blur or spot erase of the editor: its name, place, strength, time range, tracking and the engine object that draws it.
package net.pelvovik.model;

/**
 * All work on the picture goes to the engine object mObject, which is never null: it is created
 * with the field and recreated if the Parcel yields none. setValue, setShowRectF and
 * setTimelineRange push their values to it, while setStart, setEnd and setStyleId change only the
 * fields.
 */
public class MOInfo implements android.os.Parcelable, net.pelvovik.fragment.track.bean.ITracker {
    private boolean mEnableTracking;
    private int mEnd;
    private int mId = net.pelvovik.utils.Utils.getId();
    private int mLevel;
    private java.lang.String mName;
    private android.graphics.RectF mShowRectF;
    private int mStart;
    private int mStyleId;
    private float mValue;
    private com.alvaza.models.DewatermarkObject mObject = new com.alvaza.models.DewatermarkObject();
    public MOInfo() {
    }
    /**
     * Clones through a Parcel round trip; the engine object is included through ParcelSafe.
     */
    public net.pelvovik.model.MOInfo copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new MOInfo(p);
        } finally {
            p.recycle();
        }
    }
    public int getEnd() {
        return mEnd;
    }
    public int getId() {
        return mId;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getName() {
        return mName;
    }
    public com.alvaza.models.DewatermarkObject getObject() {
        return mObject;
    }
    public android.graphics.RectF getShowRectF() {
        return mShowRectF;
    }
    public int getStart() {
        return mStart;
    }
    /** Its kind: the engine's type (mosaic, blur...) as a number (its style id). */
    public int getType() {
        return mStyleId;
    }
    public float getValue() {
        return mValue;
    }
    /** A mosaic (not a blur or a spot erase): its style is the engine's mosaic type. */
    public boolean isMask() {
        // Compares the style id with the ordinal of the enum constant, so style ids must be set as
        // ordinals of DewatermarkObject.Type for this to hold.
        return mStyleId == com.alvaza.models.DewatermarkObject.Type.mosaic.ordinal();
    }
    public boolean isEnableTracking() {
        return mEnableTracking;
    }
    public void setEnableTracking(boolean enableTracking) {
        this.mEnableTracking = enableTracking;
    }
    public int getTimeLineFrom() {
        return getStart();
    }
    public int getTimeLineTo() {
        return getEnd();
    }
    /**
     * A tracking key frame of the engine object: {@code atTime} seconds after the item's start, the tracked object
     * stands at {@code trackRectF} where it stood at {@code baseRectF} (rects of the preview, 0 to 1); the item moves
     * with it by the same offset.
     */
    public void addFrameRect(float atTime, android.graphics.RectF baseRectF, android.graphics.RectF trackRectF,
                             float dx, float dy) {
        // StickerInfo.trackedFrame builds the key frame from the item's own rect and the base and
        // tracked rects. A null result adds nothing.
        com.alvaza.models.AnimationObject frame = StickerInfo.trackedFrame(atTime, mShowRectF, baseRectF, trackRectF);
        if (frame == null) {
            return;
        }
        // The list is fetched, extended and set back so the engine object takes the new frame.
        // Frames keep the order in which they were added.
        java.util.List<com.alvaza.models.AnimationObject> frames = mObject.getAnimationList();
        frames.add(frame);
        mObject.setAnimationList(frames);
    }
    /** Drops the engine object's key frames. */
    public void clearAllKeyFrame() {
        // Sets the list to null rather than to an empty list.
        mObject.setAnimationList(null);
    }
    /** The engine object is drawn again with its key frames. */
    public void trackerRefresh(com.alvaza.VirtualVideo video) {
        // Call after adding or clearing frames so the preview shows them.
        mObject.update(video);
    }
    public void setEnd(int end) {
        this.mEnd = end;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    /**
     * The field keeps the caller's rect, but the engine gets a copy, so later changes to the
     * caller's RectF move nothing until this runs again. A null rect leaves the engine's old rect
     * in place.
     */
    public void setShowRectF(android.graphics.RectF showRectF) {
        this.mShowRectF = showRectF;
        if (mObject != null && showRectF != null) {
            mObject.setShowRectF(new android.graphics.RectF(showRectF));
        }
    }
    /**
     * Changes only the field; the engine object keeps its old start until setTimelineRange runs.
     */
    public void setStart(int start) {
        this.mStart = start;
    }
    public void setStyleId(int styleId) {
        this.mStyleId = styleId;
    }
    /** The timeline span in ms (numbers); {@code refresh} is kept by callers for the engine object, which is built from these. */
    public void setTimelineRange(java.lang.Object start, java.lang.Object end, boolean refresh) {
        // Both values must be Number instances; null or any other type throws. For example,
        // Integer 1500 and Long 4000 store 1500 and 4000 ms, and the engine gets them through
        // Utils.ms2s.
        mStart = ((java.lang.Number) start).intValue();
        mEnd = ((java.lang.Number) end).intValue();
        if (mObject != null) {
            mObject.setTimelineRange(net.pelvovik.utils.Utils.ms2s(mStart), net.pelvovik.utils.Utils.ms2s(mEnd), refresh);
        }
    }
    public void setValue(float value) {
        this.mValue = value;
        if (mObject != null) {
            mObject.setValue(value);
        }
    }
    /**
     * Reads in writeToParcel's order. The tracking flag comes last as one byte, where any non-zero
     * value means true.
     */
    public MOInfo(android.os.Parcel in) {
        mEnd = in.readInt();
        mId = in.readInt();
        mLevel = in.readInt();
        mName = in.readString();
        mShowRectF = (android.graphics.RectF) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mStart = in.readInt();
        mStyleId = in.readInt();
        mValue = in.readFloat();
        mObject = (com.alvaza.models.DewatermarkObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        // Keeps the rule that mObject is never null, so getObject and the key-frame methods need
        // no null check.
        if (mObject == null) {
            mObject = new com.alvaza.models.DewatermarkObject();
        }
        mEnableTracking = in.readByte() != 0;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(mEnd);
        dest.writeInt(mId);
        dest.writeInt(mLevel);
        dest.writeString(mName);
        net.pelvovik.model.ParcelSafe.write(dest, mShowRectF);
        dest.writeInt(mStart);
        dest.writeInt(mStyleId);
        dest.writeFloat(mValue);
        net.pelvovik.model.ParcelSafe.write(dest, mObject);
        dest.writeByte((byte) (mEnableTracking ? 1 : 0));
    }
    public static final android.os.Parcelable.Creator<MOInfo> CREATOR = new android.os.Parcelable.Creator<MOInfo>() {
        @Override
        public MOInfo createFromParcel(android.os.Parcel in) {
            return new MOInfo(in);
        }
        @Override
        public MOInfo[] newArray(int size) {
            return new MOInfo[size];
        }
    };
}
