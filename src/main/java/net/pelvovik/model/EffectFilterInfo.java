// GEN: written from its callers
package net.pelvovik.model;

public class EffectFilterInfo {
    private java.lang.Object mColor;
    private int mCoreFilterId;
    private float mDuration;
    private java.lang.String mFreeZePath;
    private int mId;
    private java.lang.String mLocalPath;
    private java.util.ArrayList<com.alvaza.models.UniformParam> mParamList;
    public EffectFilterInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2, long p3, java.lang.String p4) {
    }
    public EffectFilterInfo() {
    }
    public java.lang.String getCategory() {
        return null;
    }
    public R__getColor getColor() {
        return null;
    }
    public int getCoreFilterId() {
        return mCoreFilterId;
    }
    public java.lang.String getCover() {
        return null;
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
        return null;
    }
    public java.util.ArrayList<UniformParam> getParamList() {
        return null;
    }
    public java.lang.String getResourceId() {
        return null;
    }
    public java.lang.CharSequence getType() {
        return null;
    }
    public long getUpdatetime() {
        return 0L;
    }
    public R__getUrl getUrl() {
        return null;
    }
    public boolean isAdjust() {
        return false;
    }
    public void setColor(java.lang.Object p0) {
        this.mColor = p0;
    }
    public void setCoreFilterId(int p0) {
        this.mCoreFilterId = p0;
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
    public void setNetworkId(java.lang.String p0, java.lang.String p1) {
    }
    public void setParamList(java.util.ArrayList<com.alvaza.models.UniformParam> p0) {
        this.mParamList = p0;
    }
    public static final class R__getColor {
    }
    public static final class R__getUrl {
    }
}
