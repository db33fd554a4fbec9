// An entry of a resource list (particles, doodle pens...): id, name, cover (address or drawable), file, local folder, duration.
package net.pelvovik.model;

/**
 * A concrete Parcelable value class. All nine fields are written and read in one fixed order, and
 * no setter checks its input.
 */
public class ICategoryApi implements android.os.Parcelable {
    private java.lang.String mCover;
    private java.lang.String mCover2;
    private int mCoverId;
    private int mDuration;
    private java.lang.String mFile;
    private java.lang.String mId;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private java.lang.String mUpdatetime;
    /** A built-in entry {@code id} whose cover is the drawable {@code coverId}. */
    public ICategoryApi(java.lang.String id, int coverId) {
        // Leaves mCover and mName null, so the drawable id is the only cover this entry has.
        setId(id);
        setCoverId(coverId);
    }
    /**
     * Leaves mCoverId at 0, so the cover is only the address string.
     */
    public ICategoryApi(java.lang.String id, java.lang.String cover, java.lang.String name) {
        setId(id);
        setCover(cover);
        setName(name);
    }
    public ICategoryApi() {
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public int getCoverId() {
        return mCoverId;
    }
    public int getDuration() {
        return mDuration;
    }
    public java.lang.String getFile() {
        return mFile;
    }
    public java.lang.String getId() {
        return mId;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public java.lang.String getName() {
        return mName;
    }
    public void setCover(java.lang.String cover) {
        this.mCover = cover;
    }
    public void setCover2(java.lang.String cover2) {
        this.mCover2 = cover2;
    }
    public void setCoverId(int coverId) {
        this.mCoverId = coverId;
    }
    public void setDuration(int duration) {
        this.mDuration = duration;
    }
    public void setFile(java.lang.String file) {
        this.mFile = file;
    }
    public void setId(java.lang.String id) {
        this.mId = id;
    }
    public void setLocalPath(java.lang.String localPath) {
        this.mLocalPath = localPath;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    public void setUpdatetime(java.lang.String updatetime) {
        this.mUpdatetime = updatetime;
    }
    /**
     * Reads the nine fields in writeToParcel's order. All are strings except cover id and
     * duration, which are ints. Swapping two string reads would not fail but would silently mix
     * fields, for example putting the name into the id.
     */
    public ICategoryApi(android.os.Parcel in) {
        mCover = in.readString();
        mCover2 = in.readString();
        mCoverId = in.readInt();
        mDuration = in.readInt();
        mFile = in.readString();
        mId = in.readString();
        mLocalPath = in.readString();
        mName = in.readString();
        mUpdatetime = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(mCover);
        dest.writeString(mCover2);
        dest.writeInt(mCoverId);
        dest.writeInt(mDuration);
        dest.writeString(mFile);
        dest.writeString(mId);
        dest.writeString(mLocalPath);
        dest.writeString(mName);
        dest.writeString(mUpdatetime);
    }
    public static final android.os.Parcelable.Creator<ICategoryApi> CREATOR = new android.os.Parcelable.Creator<ICategoryApi>() {
        @Override
        public ICategoryApi createFromParcel(android.os.Parcel in) {
            return new ICategoryApi(in);
        }
        @Override
        public ICategoryApi[] newArray(int size) {
            return new ICategoryApi[size];
        }
    };
}
