// A speed curve: its id (type), name, icon, cover and control points (position along the clip 0..1, speed).
package net.pelvovik.model;

/**
 * Compared with the engine's curves through isCurveInfo, and copied through a parcel round trip
 * that rebuilds every point.
 */
public class CurveInfo implements android.os.Parcelable {
    /** Two points closer than this are the same point. */
    private static final float SAME = 0.001f;
    private java.lang.String mCover;
    private int mId;
    private java.lang.String mName;
    private int mCoverId;
    private java.util.ArrayList<net.pelvovik.model.SpeedCurveInfo> mList;
    /** Curve {@code id} named {@code name}, icon {@code coverId} (a drawable id, -1 for none), points {@code list}. */
    public CurveInfo(int id, java.lang.String name, int coverId, java.util.ArrayList<net.pelvovik.model.SpeedCurveInfo> list) {
        mId = id;
        mName = name;
        mCoverId = coverId;
        // The list is kept as given, not copied, so later changes the caller makes to it show
        // here.
        mList = list;
    }
    public CurveInfo() {
    }
    /**
     * Each point is written as two floats and read back into new SpeedCurveInfo objects, so the
     * copy shares no points with this curve.
     */
    public net.pelvovik.model.CurveInfo copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new CurveInfo(p);
        } finally {
            p.recycle();
        }
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public int getCoverId() {
        return mCoverId;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.util.ArrayList<net.pelvovik.model.SpeedCurveInfo> getList() {
        return mList;
    }
    /** Whether the engine's speed curve {@code points} is this curve (same points, in order). */
    public boolean isCurveInfo(java.util.List<com.alvaza.models.SpeedCurvePoint> points) {
        // A null on either side, or a different number of points, means no match.
        if (points == null || mList == null || points.size() != mList.size()) {
            return false;
        }
        for (int i = 0; i < points.size(); i++) {
            com.alvaza.models.SpeedCurvePoint point = points.get(i);
            net.pelvovik.model.SpeedCurveInfo info = mList.get(i);
            // Both the position and the speed must lie within SAME of this curve's point: 0.5
            // against 0.5004 matches, 0.5 against 0.502 does not, and a null point on either side
            // fails.
            if (point == null || info == null || Math.abs(point.timeFactor - info.getTimeRatio()) > SAME
                    || Math.abs(point.speed - info.getSpeed()) > SAME) {
                return false;
            }
        }
        return true;
    }
    public void setCover(java.lang.String cover) {
        this.mCover = cover;
    }
    /**
     * Reads fields in the order writeToParcel writes them: cover, id, name, icon, then the points.
     */
    public CurveInfo(android.os.Parcel in) {
        mCover = in.readString();
        mId = in.readInt();
        mName = in.readString();
        mCoverId = in.readInt();
        // -1 marks a null list, so a null list comes back null and an empty one comes back empty.
        int size = in.readInt();
        if (size >= 0) {
            mList = new java.util.ArrayList<>();
            for (int i = 0; i < size; i++) {
                // The position is read first, matching the order in which writeToParcel writes
                // each pair.
                float time = in.readFloat();
                mList.add(new net.pelvovik.model.SpeedCurveInfo(time, in.readFloat()));
            }
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(mCover);
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeInt(mCoverId);
        // The count goes first so the reader knows how many pairs follow.
        dest.writeInt(mList == null ? -1 : mList.size());
        if (mList != null) {
            for (net.pelvovik.model.SpeedCurveInfo info : mList) {
                dest.writeFloat(info.getTimeRatio());
                dest.writeFloat(info.getSpeed());
            }
        }
    }
    public static final android.os.Parcelable.Creator<CurveInfo> CREATOR = new android.os.Parcelable.Creator<CurveInfo>() {
        @Override
        public CurveInfo createFromParcel(android.os.Parcel in) {
            return new CurveInfo(in);
        }
        @Override
        public CurveInfo[] newArray(int size) {
            return new CurveInfo[size];
        }
    };
}
