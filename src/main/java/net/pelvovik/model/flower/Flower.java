// GEN: written from its callers
package net.pelvovik.model.flower;

public class Flower {
    private java.lang.String mId;
    public Flower(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) {
    }
    public Flower(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
    }
    public Flower() {
    }
    public java.lang.String getCategory() {
        return null;
    }
    public R__getId getId() {
        return null;
    }
    public java.lang.String getLocalPath() {
        return null;
    }
    public java.lang.String getResourceId() {
        return null;
    }
    public java.lang.String getUrl() {
        return null;
    }
    public void setId(java.lang.String p0) {
        this.mId = p0;
    }
    public static final class R__getId {
    }
}
