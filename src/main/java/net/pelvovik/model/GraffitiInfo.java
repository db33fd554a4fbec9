// A doodle over the video: the picture it was drawn to, its time range (ms) and the engine object that shows it.
package net.pelvovik.model;

/**
 * The time range lives in mStart and mEnd and is pushed to the engine object whenever either
 * changes. mTimelineTo mirrors mEnd for the Parcel, but the timeline getters read mStart and mEnd.
 */
public class GraffitiInfo implements android.os.Parcelable, IPip {
    private int mEnd;
    private int mId = net.pelvovik.utils.Utils.getId();
    private int mLevel;
    private java.lang.String mPath;
    private com.alvaza.models.Pip mPip;
    private int mStart;
    /**
     * Kept equal to mEnd by the constructor and by setEnd; it is written to and read from the
     * Parcel.
     */
    private int mTimelineTo;
    private com.alvaza.models.caption.CaptionLiteObject mLiteObject;
    /** A doodle shown from {@code start} to {@code end} ms. */
    public GraffitiInfo(int start, int end) {
        mStart = start;
        mEnd = end;
        mTimelineTo = end;
    }
    public GraffitiInfo() {
    }
    /**
     * Clones through a Parcel round trip. If the engine object does not come back from the Parcel,
     * it is copied with its own copy method instead, so the copy has an engine object whenever the
     * source has one.
     */
    public net.pelvovik.model.GraffitiInfo copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            GraffitiInfo info = new GraffitiInfo(p);
            if (info.mLiteObject == null && mLiteObject != null) {
                info.mLiteObject = mLiteObject.copy();
            }
            return info;
        } finally {
            p.recycle();
        }
    }
    /** Makes the engine object from the picture: over the whole frame, for the time range; none without a picture. */
    public void createObject() {
        // Call this after setPath. setPath only stores the path and does not rebuild the object,
        // so a changed path shows only after this runs again.
        if (mPath == null) {
            mLiteObject = null;
            return;
        }
        mLiteObject = new com.alvaza.models.caption.CaptionLiteObject(null, mPath);
        mLiteObject.setShowRectF(new android.graphics.RectF(0, 0, 1, 1));
        // A new object gets the current range at once; otherwise start and end would reach the
        // engine only on the next setStart or setEnd.
        updateObjectTimeline();
    }
    /**
     * Does nothing until createObject has made an object. Start and end pass through Utils.ms2s;
     * for example, 1500 and 4000 ms are converted before they reach the engine.
     */
    private void updateObjectTimeline() {
        if (mLiteObject != null) {
            mLiteObject.setTimelineRange(net.pelvovik.utils.Utils.ms2s(mStart), net.pelvovik.utils.Utils.ms2s(mEnd));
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
    public com.alvaza.models.caption.CaptionLiteObject getLiteObject() {
        return mLiteObject;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public com.alvaza.models.Pip getPip() {
        return mPip;
    }
    public int getStart() {
        return mStart;
    }
    public int getTimelineFrom() {
        return getStart();
    }
    public int getTimelineTo() {
        return getEnd();
    }
    /**
     * Updates mTimelineTo too, so the Parcel always stores matching values, then resyncs the
     * engine object.
     */
    public void setEnd(int end) {
        this.mEnd = end;
        this.mTimelineTo = end;
        updateObjectTimeline();
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    public void setPath(java.lang.String path) {
        this.mPath = path;
    }
    public void setPip(com.alvaza.models.Pip pip) {
        this.mPip = pip;
    }
    public void setStart(int start) {
        this.mStart = start;
        updateObjectTimeline();
    }
    /**
     * Same as setEnd, because the timeline end and the doodle end are one value.
     */
    public void setTimelineTo(int end) {
        setEnd(end);
    }
    /**
     * Reads fields in the order writeToParcel writes them. Both ParcelSafe reads must stay at the
     * same positions as their writes.
     */
    public GraffitiInfo(android.os.Parcel in) {
        mEnd = in.readInt();
        mId = in.readInt();
        mLevel = in.readInt();
        mPath = in.readString();
        mPip = (com.alvaza.models.Pip) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mStart = in.readInt();
        mTimelineTo = in.readInt();
        mLiteObject = (com.alvaza.models.caption.CaptionLiteObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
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
        dest.writeString(mPath);
        net.pelvovik.model.ParcelSafe.write(dest, mPip);
        dest.writeInt(mStart);
        dest.writeInt(mTimelineTo);
        net.pelvovik.model.ParcelSafe.write(dest, mLiteObject);
    }
    public static final android.os.Parcelable.Creator<GraffitiInfo> CREATOR = new android.os.Parcelable.Creator<GraffitiInfo>() {
        @Override
        public GraffitiInfo createFromParcel(android.os.Parcel in) {
            return new GraffitiInfo(in);
        }
        @Override
        public GraffitiInfo[] newArray(int size) {
            return new GraffitiInfo[size];
        }
    };
}
