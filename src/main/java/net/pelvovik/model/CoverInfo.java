// GEN: written from its callers
package net.pelvovik.model;

public class CoverInfo {
    private java.lang.Object mId;
    public R__getName getName() {
        return null;
    }
    public R__getPath getPath() {
        return null;
    }
    public boolean isChoose() {
        return false;
    }
    public void setId(java.lang.Object p0) {
        this.mId = p0;
    }
    public static final class R__getName {
    }
    public static final class R__getPath {
    }
}
