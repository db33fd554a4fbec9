// GEN: written from its callers
package net.pelvovik.model;

public class EffectFilterInfo implements IApiInfo {
    private java.lang.String mCategory;
    private java.lang.Object mColor;
    private int mCoreFilterId;
    private java.lang.String mCover;
    private float mDuration;
    private java.lang.String mFreeZePath;
    private int mId;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private java.util.ArrayList<com.alvaza.models.UniformParam> mParamList;
    private java.lang.String mResourceId;
    private long mUpdatetime;
    private java.lang.String mUrl;
    public EffectFilterInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2, long p3, java.lang.String p4) {
        setResourceId(p0);
        setUrl(p1);
        setName(p2);
        setUpdatetime(p3);
        setCategory(p4);
    }
    public EffectFilterInfo() {
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public int getColor() {
        return 0;
    }
    public int getCoreFilterId() {
        return mCoreFilterId;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public float getDuration() {
        return mDuration;
    }
    public java.lang.String getFile() {
        return null;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.util.ArrayList<com.alvaza.models.UniformParam> getParamList() {
        return mParamList;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public java.lang.String getType() {
        return null;
    }
    public long getUpdatetime() {
        return mUpdatetime;
    }
    public java.lang.String getUrl() {
        return mUrl;
    }
    public boolean isAdjust() {
        return false;
    }
    public boolean isExistFile(android.content.Context p0) {
        return false;
    }
    public void setCategory(java.lang.String p0) {
        this.mCategory = p0;
    }
    public void setColor(java.lang.Object p0) {
        this.mColor = p0;
    }
    public void setCoreFilterId(int p0) {
        this.mCoreFilterId = p0;
    }
    public void setCover(java.lang.String p0) {
        this.mCover = p0;
    }
    public void setDuration(float p0) {
        this.mDuration = p0;
    }
    public void setFreeZePath(java.lang.String p0) {
        this.mFreeZePath = p0;
    }
    public void setId(int p0) {
        this.mId = p0;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setName(java.lang.String p0) {
        this.mName = p0;
    }
    public void setNetworkId(java.lang.String p0, java.lang.String p1) {
    }
    public void setParamList(java.util.ArrayList<com.alvaza.models.UniformParam> p0) {
        this.mParamList = p0;
    }
    public void setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
    }
    public void setUpdatetime(long p0) {
        this.mUpdatetime = p0;
    }
    public void setUrl(java.lang.String p0) {
        this.mUrl = p0;
    }
}
