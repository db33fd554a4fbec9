// GEN: written from its callers
package net.pelvovik.model;

public class CurveInfo {
    private java.lang.String mCover;
    public CurveInfo(int p0, java.lang.String p1, int p2, java.util.ArrayList<net.pelvovik.model.SpeedCurveInfo> p3) {
    }
    public CurveInfo() {
    }
    public net.pelvovik.model.CurveInfo copy() {
        return null;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public int getCoverId() {
        return 0;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getName() {
        return null;
    }
    public boolean isCurveInfo(java.util.List<com.alvaza.models.SpeedCurvePoint> p0) {
        return false;
    }
    public void setCover(java.lang.String p0) {
        this.mCover = p0;
    }
}
