// GEN: written from its callers
package net.pelvovik.model;

public class GraffitiInfo implements android.os.Parcelable, IPip {
    private int mEnd;
    private int mId = net.pelvovik.utils.Utils.getId();
    private int mLevel;
    private java.lang.String mPath;
    private com.alvaza.models.Pip mPip;
    private int mStart;
    private int mTimelineTo;
    public GraffitiInfo(int p0, int p1) {
    }
    public GraffitiInfo() {
    }
    public net.pelvovik.model.GraffitiInfo copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new GraffitiInfo(p);
        } finally {
            p.recycle();
        }
    }
    public void createObject() {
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
        return null;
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
    public void setEnd(int p0) {
        this.mEnd = p0;
    }
    public void setId(int p0) {
        this.mId = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setPath(java.lang.String p0) {
        this.mPath = p0;
    }
    public void setPip(com.alvaza.models.Pip p0) {
        this.mPip = p0;
    }
    public void setStart(int p0) {
        this.mStart = p0;
    }
    public void setTimelineTo(int p0) {
        setEnd(p0);
    }
    public GraffitiInfo(android.os.Parcel in) {
        mEnd = in.readInt();
        mId = in.readInt();
        mLevel = in.readInt();
        mPath = in.readString();
        mPip = (com.alvaza.models.Pip) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mStart = in.readInt();
        mTimelineTo = in.readInt();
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
