// GEN: written from its callers
package net.pelvovik.model;

public class ImageBean {
    private java.lang.String mCoverPath;
    private java.lang.String mLocalPath;
    private java.lang.String mPath;
    public ImageBean(java.lang.String p0, java.lang.String p1) {
        setPath(p0);
        setCoverPath(p1);
    }
    public ImageBean(java.lang.String p0, int p1) {
    }
    public ImageBean() {
    }
    public int getCoverId() {
        return 0;
    }
    public java.lang.String getCoverPath() {
        return mCoverPath;
    }
    public java.lang.String getFileUrl() {
        return null;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public void setCoverPath(java.lang.String p0) {
        this.mCoverPath = p0;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setPath(java.lang.String p0) {
        this.mPath = p0;
    }
}
