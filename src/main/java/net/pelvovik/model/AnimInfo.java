// GEN: written from its callers
package net.pelvovik.model;

/**
 * A clip/text animation: its name, cover, validity code and resource id as the list gives them, the engine's
 * animation type and id, its duration and the network category it was downloaded from.
 */
public class AnimInfo {
    private int mAnimType;
    private java.lang.String mCover;
    private float mCycleDuration;
    private boolean mDownloaded;
    private java.lang.String mFile;
    private java.lang.String mLocalFilePath;
    private java.lang.String mLocalPath;
    private java.lang.Object mPaintMode;
    private java.lang.Object mWriteMode;
    private java.lang.String mName;
    private int mCode;
    private java.lang.String mResourceId;
    private java.lang.String mCategory;
    private int mAnimId;
    private float mAnimDuration;
    private AnimInfo mCustomPaint;
    private boolean mKok;
    /** A list item: {@code code} the item's validity mode, {@code id} its resource id. */
    public AnimInfo(java.lang.String p0, java.lang.String p1, int p2, java.lang.String p3) {
        mName = p0;
        mCover = p1;
        mCode = p2;
        mResourceId = p3;
    }
    public AnimInfo(java.lang.String p0, java.lang.Object p1, int p2, java.lang.Object p3) {
        this(p0, p1 == null ? null : p1.toString(), p2, p3 == null ? null : p3.toString());
    }
    /** A fixed entry (such as "none"): its name, local file (may be null) and cover. */
    public AnimInfo(java.lang.String name, java.lang.String localPath, java.lang.String cover) {
        mName = name;
        mLocalPath = localPath;
        mCover = cover;
    }
    /** A custom animation of the engine: its type and duration (s). */
    public AnimInfo(int p0, float p1) {
        mAnimType = p0;
        mAnimDuration = p1;
    }
    public AnimInfo() {
    }
    public float getAnimDuration() {
        return mAnimDuration;
    }
    public void setAnimDuration(float duration) {
        mAnimDuration = duration;
    }
    public int getAnimId() {
        return mAnimId;
    }
    public int getAnimType() {
        return mAnimType;
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public int getCode() {
        return mCode;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public net.pelvovik.model.AnimInfo getCustomPaint() {
        return mCustomPaint;
    }
    public void setCustomPaint(net.pelvovik.model.AnimInfo paint) {
        mCustomPaint = paint;
    }
    public float getCycleDuration() {
        return mCycleDuration;
    }
    public java.lang.String getFile() {
        return mFile;
    }
    /** The file as downloaded from the network (the local copy once it is there). */
    public java.lang.String getInternetFile() {
        return mLocalFilePath != null ? mLocalFilePath : mFile;
    }
    public java.lang.String getLocalFilePath() {
        return mLocalFilePath;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public boolean isDownloaded() {
        return mDownloaded;
    }
    /** The engine's id of the registered animation and whether the engine's own (kok) kind registered it. */
    public void setAnimId(int id, boolean kok) {
        mAnimId = id;
        mKok = kok;
    }
    public boolean isKok() {
        return mKok;
    }
    public void setAnimType(int p0) {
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
        mCategory = p0;
        mResourceId = p1;
    }
    public void setPaintMode(java.lang.Object p0) {
        this.mPaintMode = p0;
    }
    public void setWriteMode(java.lang.Object p0) {
        this.mWriteMode = p0;
    }
}
