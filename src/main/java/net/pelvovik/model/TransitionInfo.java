// GEN: written from its callers
package net.pelvovik.model;

public class TransitionInfo {
    private java.lang.Object mCoreFilterId;
    private java.lang.String mLocalPath;
    private java.lang.String mUrl;
    public TransitionInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, long p4) {
    }
    public TransitionInfo(java.lang.String p0, java.lang.Object p1, java.lang.String p2, java.lang.String p3, int p4) {
    }
    public TransitionInfo() {
    }
    public java.lang.String getCover() {
        return null;
    }
    public java.lang.String getFile() {
        return null;
    }
    public R__getId getId() {
        return null;
    }
    public R__getName getName() {
        return null;
    }
    public R__getResourceId getResourceId() {
        return null;
    }
    public R__getUrl getUrl() {
        return null;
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
    public void setGlsl() {
    }
    public void setJpg() {
    }
    public void setJson() {
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setNetworkId(java.lang.String p0, java.lang.String p1) {
    }
    public void setUrl(java.lang.String p0) {
        this.mUrl = p0;
    }
    public static final class R__getId {
    }
    public static final class R__getName {
    }
    public static final class R__getResourceId {
    }
    public static final class R__getUrl {
    }
}
