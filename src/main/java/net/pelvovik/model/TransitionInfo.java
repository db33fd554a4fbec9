// GEN: written from its callers
package net.pelvovik.model;

public class TransitionInfo implements IApiInfo {
    private java.lang.Object mCoreFilterId;
    private java.lang.String mCover;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private long mUpdatetime;
    private java.lang.String mUrl;
    public TransitionInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, long p4) {
        setUrl(p0);
        setCover(p1);
        setName(p2);
        setLocalPath(p3);
        setUpdatetime(p4);
    }
    public TransitionInfo() {
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public java.lang.String getFile() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.lang.String getResourceId() {
        return null;
    }
    public long getUpdatetime() {
        return mUpdatetime;
    }
    public java.lang.String getUrl() {
        return mUrl;
    }
    public boolean isBuiltIn() {
        return false;
    }
    public boolean isExistFile(android.content.Context p0) {
        return false;
    }
    public void setBuiltIn() {
    }
    public void setCoreFilterId(java.lang.Object p0) {
        this.mCoreFilterId = p0;
    }
    public void setCover(java.lang.String p0) {
        this.mCover = p0;
    }
    public void setGlsl() {
    }
    public void setJpg() {
    }
    public void setJson() {
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setName(java.lang.String p0) {
        this.mName = p0;
    }
    public void setNetworkId(java.lang.String p0, java.lang.String p1) {
    }
    public void setUpdatetime(long p0) {
        this.mUpdatetime = p0;
    }
    public void setUrl(java.lang.String p0) {
        this.mUrl = p0;
    }
}
