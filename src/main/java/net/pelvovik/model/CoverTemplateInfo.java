/*
 * Starts from the four list values given to its constructor and later gets its folder and its
 * portrait and landscape CoverConfig through setters. Until one shape is set, isParsed is false
 * and getDst returns null. getDst picks a shape by aspect ratio and falls back to the other shape.
 * The whole object, shapes included, can travel in a parcel, and the constructor reads fields back
 * in the order writeToParcel writes them.
 */
package net.pelvovik.model;

/**
 * A cover template of the online list: category, id, address of its zip and cover picture; once downloaded and
 * unpacked, its folder and its portrait and landscape shapes.
 */
public class CoverTemplateInfo implements android.os.Parcelable {
    /**
     * Public and set by callers; nothing here ties it to mPath or the shapes, so a downloaded
     * template can still be unparsed.
     */
    public boolean isdownloaded;
    private String mCategory;
    private String mId;
    private String mUrl;
    private String mCover;
    private net.pelvovik.model.CoverConfig mLandscape;
    private java.lang.String mPath;
    private net.pelvovik.model.CoverConfig mPortrait;
    public CoverTemplateInfo(String category, String id, String url, String cover) {
        mCategory = category;
        mId = id;
        mUrl = url;
        mCover = cover;
    }
    public CoverTemplateInfo() {
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    /** The shape for a cover of aspect ratio {@code asp}: landscape when wider than high, else portrait (the other when one is missing). */
    public net.pelvovik.model.CoverConfig getDst(float asp) {
        // Exactly 1 (square) counts as portrait: 1.78 takes landscape, while 0.56 and 1.0 take
        // portrait, each falling back to the other shape when it is missing.
        if (asp > 1f) {
            return mLandscape != null ? mLandscape : mPortrait;
        }
        return mPortrait != null ? mPortrait : mLandscape;
    }
    public String getId() {
        return mId;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public java.lang.String getUrl() {
        return mUrl;
    }
    /** Whether its shapes have been read from its folder. */
    public boolean isParsed() {
        // One shape is enough to count as parsed.
        return mPortrait != null || mLandscape != null;
    }
    public void setLandscape(net.pelvovik.model.CoverConfig landscape) {
        this.mLandscape = landscape;
    }
    public void setPath(java.lang.String path) {
        this.mPath = path;
    }
    public void setPortrait(net.pelvovik.model.CoverConfig portrait) {
        this.mPortrait = portrait;
    }
    public CoverTemplateInfo(android.os.Parcel in) {
        isdownloaded = in.readByte() != 0;
        mCategory = in.readString();
        mId = in.readString();
        mUrl = in.readString();
        mCover = in.readString();
        // The shapes go through ParcelSafe and are read back at the places they were written:
        // landscape before mPath, portrait after it.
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
        dest.writeString(mCategory);
        dest.writeString(mId);
        dest.writeString(mUrl);
        dest.writeString(mCover);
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
