// GEN: written from its callers
package net.pelvovik.model;

public class EffectsTag {
    private java.lang.String mCategory;
    private int mDataId;
    private int mDuration;
    private java.lang.String mEffectType;
    private java.lang.Object mId;
    private int mIndex;
    private int mLevel;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private int mPipId;
    private java.lang.String mResourceId;
    private int mThemeId;
    private java.lang.Object mUrl;
    public EffectsTag(java.lang.String p0, java.lang.String p1, java.lang.String p2, int p3) {
    }
    public EffectsTag() {
    }
    public net.pelvovik.model.EffectsTag copy() {
        return null;
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public int getDuration() {
        return mDuration;
    }
    public java.lang.String getEffectType() {
        return mEffectType;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public int getNId() {
        return 0;
    }
    public java.lang.String getName() {
        return mName;
    }
    public int getPipId() {
        return mPipId;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public void setCategory(java.lang.String p0) {
        this.mCategory = p0;
    }
    public void setDataId(int p0) {
        this.mDataId = p0;
    }
    public void setDuration(int p0) {
        this.mDuration = p0;
    }
    public void setEffectType(java.lang.String p0) {
        this.mEffectType = p0;
    }
    public void setId(java.lang.Object p0) {
        this.mId = p0;
    }
    public void setIndex(int p0) {
        this.mIndex = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setName(java.lang.String p0) {
        this.mName = p0;
    }
    public void setPipId(int p0) {
        this.mPipId = p0;
    }
    public void setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
    }
    public void setThemeId(int p0) {
        this.mThemeId = p0;
    }
    public void setUrl(java.lang.Object p0) {
        this.mUrl = p0;
    }
}
