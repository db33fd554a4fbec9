// GEN: written from its callers
package net.pelvovik.model;

public class VideoObjectPack {
    public boolean isReverse;
    public int type;
    private int mType;
    public VideoObjectPack(java.lang.Object p0, boolean p1, float p2, float p3) {
    }
    public VideoObjectPack() {
    }
    public void setType(int p0) {
        this.mType = p0;
    }
}
