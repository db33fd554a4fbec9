// GEN: written from its callers
package net.pelvovik.model;

public class FlowerTextInfo {
    private int mIndex;
    public FlowerTextInfo(java.lang.String p0, int[] p1, float[] p2, java.lang.Integer p3, java.lang.Integer p4, boolean p5) {
    }
    public FlowerTextInfo(java.lang.String p0, int[] p1, float[] p2, int p3, int p4, boolean p5) {
    }
    public FlowerTextInfo(int p0, int p1) {
    }
    public FlowerTextInfo() {
    }
    public java.lang.Integer getBgColor() {
        return null;
    }
    public float[] getBgDistance() {
        return null;
    }
    public java.lang.Integer getBgStrokeColor() {
        return null;
    }
    public java.lang.Integer getCenterColor() {
        return null;
    }
    public int getIndex() {
        return mIndex;
    }
    public java.lang.Integer getOutermostColor() {
        return null;
    }
    public int[] getTextColor() {
        return null;
    }
    public boolean isBlurMask() {
        return false;
    }
    public void setIndex(int p0) {
        this.mIndex = p0;
    }
    public void setShadow(int p0, int p1, int p2, float[] p3) {
    }
    public void setShadow(java.lang.Integer p0, int p1, java.lang.Integer p2, float[] p3) {
    }
}
