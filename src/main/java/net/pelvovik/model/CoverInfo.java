// GEN: written from its callers
package net.pelvovik.model;

public class CoverInfo {
    private java.lang.Object mId;
    public java.lang.String getName() {
        return null;
    }
    public java.lang.String getPath() {
        return null;
    }
    public boolean isChoose() {
        return false;
    }
    public void setId(java.lang.Object p0) {
        this.mId = p0;
    }
}
