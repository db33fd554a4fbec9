// GEN: written from its callers
package net.pelvovik.model;

public class WordTemplateInfo implements android.os.Parcelable, IPip {
    private com.alvaza.models.caption.CaptionExtObject mCaption = new com.alvaza.models.caption.CaptionExtObject();
    private boolean mChecked;
    private boolean mCv;
    private int mEnd;
    private int mId = net.pelvovik.utils.Utils.getId();
    private java.lang.String mIdentifierScene;
    private long mLatestZOrderOnTopTime;
    private int mLevel;
    private com.alvaza.models.Pip mPip;
    private float mPreviewAsp;
    private float mRecoverScale;
    private java.lang.String mSpeechPath;
    private int mStart;
    public WordTemplateInfo(java.lang.String p0, java.lang.String p1) {
    }
    public WordTemplateInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
    }
    public WordTemplateInfo() {
    }
    public net.pelvovik.model.WordTemplateInfo copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new WordTemplateInfo(p);
        } finally {
            p.recycle();
        }
    }
    public int getAngle() {
        return 0;
    }
    public com.alvaza.models.caption.CaptionExtObject getCaption() {
        return mCaption;
    }
    public java.lang.String getCategory() {
        return null;
    }
    public int getDuration() {
        return getEnd() - getStart();
    }
    public int getEnd() {
        return mEnd;
    }
    public java.lang.String getIcon() {
        return null;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getIdentifierScene() {
        return mIdentifierScene;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getLocalPath() {
        return null;
    }
    public com.alvaza.models.Pip getPip() {
        return getCaption();
    }
    public float getPreviewAsp() {
        return mPreviewAsp;
    }
    public java.lang.String getResourceId() {
        return null;
    }
    public android.graphics.RectF getShowRectF() {
        return null;
    }
    public java.lang.String getSpeechPath() {
        return mSpeechPath;
    }
    public int getStart() {
        return mStart;
    }
    public java.lang.String getText() {
        return null;
    }
    public java.lang.String getUrl() {
        return null;
    }
    public long getZOrderOnTopTime() {
        return 0L;
    }
    public boolean isBindScene() {
        return false;
    }
    public boolean isCV() {
        return false;
    }
    public boolean isDown() {
        return false;
    }
    public boolean isFontSize() {
        return false;
    }
    public void registeredCaption() {
    }
    public void setApplyScene(com.alvaza.models.Scene p0, boolean p1) {
    }
    public void setCaption(com.alvaza.models.caption.CaptionExtObject p0) {
        this.mCaption = p0;
    }
    public void setChecked(boolean p0) {
        this.mChecked = p0;
    }
    public void setCv(boolean p0) {
        this.mCv = p0;
    }
    public void setEnd(int p0) {
        this.mEnd = p0;
    }
    public void setId(int p0) {
        this.mId = p0;
    }
    public void setIdentifierScene(java.lang.String p0) {
        this.mIdentifierScene = p0;
    }
    public void setLatestZOrderOnTopTime(long p0) {
        this.mLatestZOrderOnTopTime = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setPip(com.alvaza.models.Pip p0) {
        this.mPip = p0;
    }
    public void setPreviewAsp(float p0) {
        this.mPreviewAsp = p0;
    }
    public void setRecoverScale(float p0) {
        this.mRecoverScale = p0;
    }
    public void setSource(java.lang.String p0, java.lang.String p1) {
    }
    public void setSpeechPath(java.lang.String p0) {
        this.mSpeechPath = p0;
    }
    public void setStart(int p0) {
        this.mStart = p0;
    }
    public void setTemplate(android.graphics.RectF p0, java.util.ArrayList<java.lang.String> p1) {
    }
    public void setTimeline(int p0, int p1) {
        setStart(p0);
        setEnd(p1);
    }
    public void setUrl(java.lang.String p0, java.lang.String p1) {
    }
    public WordTemplateInfo(android.os.Parcel in) {
        mCaption = (com.alvaza.models.caption.CaptionExtObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mChecked = in.readByte() != 0;
        mCv = in.readByte() != 0;
        mEnd = in.readInt();
        mId = in.readInt();
        mIdentifierScene = in.readString();
        mLatestZOrderOnTopTime = in.readLong();
        mLevel = in.readInt();
        mPip = (com.alvaza.models.Pip) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mPreviewAsp = in.readFloat();
        mRecoverScale = in.readFloat();
        mSpeechPath = in.readString();
        mStart = in.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        net.pelvovik.model.ParcelSafe.write(dest, mCaption);
        dest.writeByte((byte) (mChecked ? 1 : 0));
        dest.writeByte((byte) (mCv ? 1 : 0));
        dest.writeInt(mEnd);
        dest.writeInt(mId);
        dest.writeString(mIdentifierScene);
        dest.writeLong(mLatestZOrderOnTopTime);
        dest.writeInt(mLevel);
        net.pelvovik.model.ParcelSafe.write(dest, mPip);
        dest.writeFloat(mPreviewAsp);
        dest.writeFloat(mRecoverScale);
        dest.writeString(mSpeechPath);
        dest.writeInt(mStart);
    }
    public static final android.os.Parcelable.Creator<WordTemplateInfo> CREATOR = new android.os.Parcelable.Creator<WordTemplateInfo>() {
        @Override
        public WordTemplateInfo createFromParcel(android.os.Parcel in) {
            return new WordTemplateInfo(in);
        }
        @Override
        public WordTemplateInfo[] newArray(int size) {
            return new WordTemplateInfo[size];
        }
    };
}
