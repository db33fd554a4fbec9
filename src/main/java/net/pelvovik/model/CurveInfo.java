// GEN: written from its callers
package net.pelvovik.model;

public class CurveInfo implements android.os.Parcelable {
    private java.lang.String mCover;
    public CurveInfo(int p0, java.lang.String p1, int p2, java.util.ArrayList<net.pelvovik.model.SpeedCurveInfo> p3) {
    }
    public CurveInfo() {
    }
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
        return 0;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getName() {
        return null;
    }
    public boolean isCurveInfo(java.util.List<com.alvaza.models.SpeedCurvePoint> p0) {
        return false;
    }
    public void setCover(java.lang.String p0) {
        this.mCover = p0;
    }
    public CurveInfo(android.os.Parcel in) {
        mCover = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(mCover);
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
