// GEN: written from its callers
package net.pelvovik.model;

public class CoverTemplateInfo {
    public boolean isdownloaded;
    private net.pelvovik.model.CoverConfig mLandscape;
    private java.lang.String mPath;
    private net.pelvovik.model.CoverConfig mPortrait;
    public CoverTemplateInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) {
    }
    public CoverTemplateInfo() {
    }
    public java.lang.String getCategory() {
        return null;
    }
    public R__getCover getCover() {
        return null;
    }
    public net.pelvovik.model.CoverConfig getDst(float p0) {
        return null;
    }
    public R__getId getId() {
        return null;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public java.lang.String getUrl() {
        return null;
    }
    public boolean isParsed() {
        return false;
    }
    public void setLandscape(net.pelvovik.model.CoverConfig p0) {
        this.mLandscape = p0;
    }
    public void setPath(java.lang.String p0) {
        this.mPath = p0;
    }
    public void setPortrait(net.pelvovik.model.CoverConfig p0) {
        this.mPortrait = p0;
    }
    public static final class R__getCover {
    }
    public static final class R__getId {
    }
}
