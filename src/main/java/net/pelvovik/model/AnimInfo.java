// GEN: written from its callers
package net.pelvovik.model;

public class AnimInfo {
    private java.lang.Object mAnimType;
    private java.lang.String mCover;
    private float mCycleDuration;
    private boolean mDownloaded;
    private java.lang.String mFile;
    private java.lang.String mLocalFilePath;
    private java.lang.String mLocalPath;
    private java.lang.Object mPaintMode;
    private java.lang.Object mWriteMode;
    public AnimInfo(java.lang.String p0, java.lang.String p1, int p2, java.lang.String p3) {
    }
    public AnimInfo(java.lang.String p0, java.lang.Object p1, int p2, java.lang.Object p3) {
    }
    public AnimInfo(int p0, float p1) {
    }
    public AnimInfo() {
    }
    public float getAnimDuration() {
        return 0f;
    }
    public int getAnimId() {
        return 0;
    }
    public int getAnimType() {
        return 0;
    }
    public java.lang.String getCategory() {
        return null;
    }
    public int getCode() {
        return 0;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public net.pelvovik.model.AnimInfo getCustomPaint() {
        return null;
    }
    public float getCycleDuration() {
        return mCycleDuration;
    }
    public java.lang.String getFile() {
        return mFile;
    }
    public java.lang.String getInternetFile() {
        return null;
    }
    public java.lang.String getLocalFilePath() {
        return mLocalFilePath;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public java.lang.String getName() {
        return null;
    }
    public java.lang.String getResourceId() {
        return null;
    }
    public boolean isDownloaded() {
        return mDownloaded;
    }
    public void setAnimId(java.lang.Object p0, java.lang.Object p1) {
    }
    public void setAnimType(java.lang.Object p0) {
        this.mAnimType = p0;
    }
    public void setCover(java.lang.String p0) {
        this.mCover = p0;
    }
    public void setCycleDuration(float p0) {
        this.mCycleDuration = p0;
    }
    public void setDownloaded(boolean p0) {
        this.mDownloaded = p0;
    }
    public void setFile(java.lang.String p0) {
        this.mFile = p0;
    }
    public void setLocalFilePath(java.lang.String p0) {
        this.mLocalFilePath = p0;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setNetworkId(java.lang.String p0, java.lang.String p1) {
    }
    public void setPaintMode(java.lang.Object p0) {
        this.mPaintMode = p0;
    }
    public void setWriteMode(java.lang.Object p0) {
        this.mWriteMode = p0;
    }
}
