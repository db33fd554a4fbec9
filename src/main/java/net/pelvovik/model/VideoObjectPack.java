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
    public R__setType setType(int p0) {
        this.mType = p0;
        return null;
    }
    public static final class R__setType {
    }
}
