// GEN: written from its callers
package net.pelvovik.model.template;

public class ReplaceMedia implements android.os.Parcelable {
    private java.lang.Object mAddTextCrop;
    private java.lang.Object mAddTextList;
    private java.lang.Object mAddTextOriginalImageUrl;
    private java.lang.Object mAddTextReplaceType;
    private java.lang.Integer mBackgroundColor;
    private com.alvaza.models.MediaObject mBackgroundMedia;
    private java.lang.String mCover;
    private int mDuration;
    private int mGroup;
    private java.lang.String mIdentifier;
    private java.lang.String mIdentifierOther;
    private boolean mLocking;
    private net.pelvovik.model.template.LockingType mLockingType;
    private com.alvaza.models.MediaObject mMediaObject;
    private net.pelvovik.model.template.ReplaceType mMediaType;
    private java.lang.Object mMid;
    private java.lang.String mName;
    private int mPosition;
    private java.lang.Object mSegment;
    private int mTimeLineStart;
    private com.alvaza.models.Transition mTransitionInfo;
    private java.lang.Object mWordInfo;
    private net.pelvovik.model.WordInfoExt mWordInfoExt;
    private net.pelvovik.model.WordTemplateInfo mWordInfoTemplate;
    public ReplaceMedia(java.lang.Object p0, java.lang.Object p1) {
    }
    public ReplaceMedia(net.pelvovik.model.template.ReplaceType p0) {
        setMediaType(p0);
    }
    public ReplaceMedia() {
    }
    public net.pelvovik.model.template.ReplaceMedia copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new ReplaceMedia(p);
        } finally {
            p.recycle();
        }
    }
    public android.graphics.RectF getAddTextCrop() {
        return (android.graphics.RectF) mAddTextCrop;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfoExt> getAddTextList() {
        return (java.util.ArrayList<net.pelvovik.model.WordInfoExt>) mAddTextList;
    }
    public java.lang.String getAddTextOriginalImageUrl() {
        return (java.lang.String) mAddTextOriginalImageUrl;
    }
    public int getBackgroundColor() {
        return 0;
    }
    public com.alvaza.models.MediaObject getBackgroundMedia() {
        return mBackgroundMedia;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public int getDuration() {
        return mDuration;
    }
    public int getGroup() {
        return mGroup;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getIdentifier() {
        return mIdentifier;
    }
    public java.lang.String getIdentifierOther() {
        return mIdentifierOther;
    }
    public net.pelvovik.model.template.LockingType getLockingType() {
        return mLockingType;
    }
    public com.alvaza.models.MediaObject getMediaObject() {
        return mMediaObject;
    }
    public net.pelvovik.model.template.ReplaceType getMediaType() {
        return mMediaType;
    }
    public int getPosition() {
        return mPosition;
    }
    public int getSeek() {
        return 0;
    }
    public java.lang.String getText() {
        return null;
    }
    public int getTimeLineStart() {
        return mTimeLineStart;
    }
    public com.alvaza.models.Transition getTransitionInfo() {
        return mTransitionInfo;
    }
    public boolean isAddTextReplaceType() {
        return false;
    }
    public boolean isLocking() {
        return mLocking;
    }
    public boolean isSame(net.pelvovik.model.template.ReplaceMedia p0) {
        return false;
    }
    public boolean isWordExt() {
        return false;
    }
    public boolean isWordTemplate() {
        return false;
    }
    public void setAddTextCrop(java.lang.Object p0) {
        this.mAddTextCrop = p0;
    }
    public void setAddTextList(java.lang.Object p0) {
        this.mAddTextList = p0;
    }
    public void setAddTextOriginalImageUrl(java.lang.Object p0) {
        this.mAddTextOriginalImageUrl = p0;
    }
    public void setAddTextReplaceType(java.lang.Object p0) {
        this.mAddTextReplaceType = p0;
    }
    public void setBackgroundColor(java.lang.Integer p0) {
        this.mBackgroundColor = p0;
    }
    public void setBackgroundMedia(com.alvaza.models.MediaObject p0) {
        this.mBackgroundMedia = p0;
    }
    public void setCover(java.lang.String p0) {
        this.mCover = p0;
    }
    public void setDuration(int p0) {
        this.mDuration = p0;
    }
    public void setGroup(int p0) {
        this.mGroup = p0;
    }
    public void setIdentifier(java.lang.String p0) {
        this.mIdentifier = p0;
    }
    public void setIdentifierOther(java.lang.String p0) {
        this.mIdentifierOther = p0;
    }
    public void setLocking(boolean p0) {
        this.mLocking = p0;
    }
    public void setLockingType(net.pelvovik.model.template.LockingType p0) {
        this.mLockingType = p0;
    }
    public void setMediaObject(com.alvaza.models.MediaObject p0) {
        this.mMediaObject = p0;
    }
    public void setMediaType(net.pelvovik.model.template.ReplaceType p0) {
        this.mMediaType = p0;
    }
    public void setMid(java.lang.Object p0) {
        this.mMid = p0;
    }
    public void setPosition(int p0) {
        this.mPosition = p0;
    }
    public void setSegment(java.lang.Object p0) {
        this.mSegment = p0;
    }
    public void setTimeLineStart(int p0) {
        this.mTimeLineStart = p0;
    }
    public void setTransitionInfo(com.alvaza.models.Transition p0) {
        this.mTransitionInfo = p0;
    }
    public void setWordInfo(java.lang.Object p0) {
        this.mWordInfo = p0;
    }
    public void setWordInfoExt(net.pelvovik.model.WordInfoExt p0) {
        this.mWordInfoExt = p0;
    }
    public void setWordInfoTemplate(net.pelvovik.model.WordTemplateInfo p0) {
        this.mWordInfoTemplate = p0;
    }
    public ReplaceMedia(android.os.Parcel in) {
        mAddTextCrop = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAddTextList = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAddTextOriginalImageUrl = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAddTextReplaceType = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mBackgroundColor = (java.lang.Integer) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mBackgroundMedia = (com.alvaza.models.MediaObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mCover = in.readString();
        mDuration = in.readInt();
        mGroup = in.readInt();
        mIdentifier = in.readString();
        mIdentifierOther = in.readString();
        mLocking = in.readByte() != 0;
        mLockingType = (net.pelvovik.model.template.LockingType) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mMediaObject = (com.alvaza.models.MediaObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mMediaType = (net.pelvovik.model.template.ReplaceType) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mMid = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mPosition = in.readInt();
        mSegment = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mTimeLineStart = in.readInt();
        mTransitionInfo = (com.alvaza.models.Transition) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mWordInfo = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mWordInfoExt = (net.pelvovik.model.WordInfoExt) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mWordInfoTemplate = (net.pelvovik.model.WordTemplateInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mName = in.readString();
    }
    /** The track the media comes from, as the template maker lists it (main track, PiP, text...). */
    public java.lang.String getName() {
        return mName;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        net.pelvovik.model.ParcelSafe.write(dest, mAddTextCrop);
        net.pelvovik.model.ParcelSafe.write(dest, mAddTextList);
        net.pelvovik.model.ParcelSafe.write(dest, mAddTextOriginalImageUrl);
        net.pelvovik.model.ParcelSafe.write(dest, mAddTextReplaceType);
        net.pelvovik.model.ParcelSafe.write(dest, mBackgroundColor);
        net.pelvovik.model.ParcelSafe.write(dest, mBackgroundMedia);
        dest.writeString(mCover);
        dest.writeInt(mDuration);
        dest.writeInt(mGroup);
        dest.writeString(mIdentifier);
        dest.writeString(mIdentifierOther);
        dest.writeByte((byte) (mLocking ? 1 : 0));
        net.pelvovik.model.ParcelSafe.write(dest, mLockingType);
        net.pelvovik.model.ParcelSafe.write(dest, mMediaObject);
        net.pelvovik.model.ParcelSafe.write(dest, mMediaType);
        net.pelvovik.model.ParcelSafe.write(dest, mMid);
        dest.writeInt(mPosition);
        net.pelvovik.model.ParcelSafe.write(dest, mSegment);
        dest.writeInt(mTimeLineStart);
        net.pelvovik.model.ParcelSafe.write(dest, mTransitionInfo);
        net.pelvovik.model.ParcelSafe.write(dest, mWordInfo);
        net.pelvovik.model.ParcelSafe.write(dest, mWordInfoExt);
        net.pelvovik.model.ParcelSafe.write(dest, mWordInfoTemplate);
        dest.writeString(mName);
    }
    public static final android.os.Parcelable.Creator<ReplaceMedia> CREATOR = new android.os.Parcelable.Creator<ReplaceMedia>() {
        @Override
        public ReplaceMedia createFromParcel(android.os.Parcel in) {
            return new ReplaceMedia(in);
        }
        @Override
        public ReplaceMedia[] newArray(int size) {
            return new ReplaceMedia[size];
        }
    };
}
