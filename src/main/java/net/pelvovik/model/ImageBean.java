// GEN: written from its callers
package net.pelvovik.model;

public class ImageBean {
    private java.lang.String mLocalPath;
    public ImageBean(java.lang.String p0, java.lang.String p1) {
    }
    public ImageBean(java.lang.String p0, int p1) {
    }
    public ImageBean() {
    }
    public int getCoverId() {
        return 0;
    }
    public java.lang.String getCoverPath() {
        return null;
    }
    public java.lang.String getFileUrl() {
        return null;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
}
