// GEN: written from its callers
package net.pelvovik.model;

public class CoverTemplateInfo implements android.os.Parcelable {
    public boolean isdownloaded;
    private net.pelvovik.model.CoverConfig mLandscape;
    private java.lang.String mPath;
    private net.pelvovik.model.CoverConfig mPortrait;
    public CoverTemplateInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) {
    }
    public CoverTemplateInfo() {
    }
    public java.lang.String getCategory() {
        return null;
    }
    public java.lang.String getCover() {
        return null;
    }
    public net.pelvovik.model.CoverConfig getDst(float p0) {
        return null;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public java.lang.String getUrl() {
        return null;
    }
    public boolean isParsed() {
        return false;
    }
    public void setLandscape(net.pelvovik.model.CoverConfig p0) {
        this.mLandscape = p0;
    }
    public void setPath(java.lang.String p0) {
        this.mPath = p0;
    }
    public void setPortrait(net.pelvovik.model.CoverConfig p0) {
        this.mPortrait = p0;
    }
    public CoverTemplateInfo(android.os.Parcel in) {
        isdownloaded = in.readByte() != 0;
        mLandscape = (net.pelvovik.model.CoverConfig) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mPath = in.readString();
        mPortrait = (net.pelvovik.model.CoverConfig) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeByte((byte) (isdownloaded ? 1 : 0));
        net.pelvovik.model.ParcelSafe.write(dest, mLandscape);
        dest.writeString(mPath);
        net.pelvovik.model.ParcelSafe.write(dest, mPortrait);
    }
    public static final android.os.Parcelable.Creator<CoverTemplateInfo> CREATOR = new android.os.Parcelable.Creator<CoverTemplateInfo>() {
        @Override
        public CoverTemplateInfo createFromParcel(android.os.Parcel in) {
            return new CoverTemplateInfo(in);
        }
        @Override
        public CoverTemplateInfo[] newArray(int size) {
            return new CoverTemplateInfo[size];
        }
    };
}
