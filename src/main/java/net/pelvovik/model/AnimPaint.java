// GEN: written from its callers
package net.pelvovik.model;

public class AnimPaint {
    private java.lang.String mLocalPath;
    public AnimPaint(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
    }
    public AnimPaint() {
    }
    public java.lang.CharSequence getId() {
        return null;
    }
    public java.lang.String getUrl() {
        return null;
    }
    public boolean isDownload() {
        return false;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
}
