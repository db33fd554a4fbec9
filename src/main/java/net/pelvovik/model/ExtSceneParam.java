// GEN: written from its callers
package net.pelvovik.model;

public class ExtSceneParam {
    private java.lang.Object mBgBlur;
    private java.lang.String mBgPath;
    private int mColor;
    public float getBgBlur() {
        return 0f;
    }
    public java.lang.CharSequence getBgPath() {
        return null;
    }
    public int getColor() {
        return mColor;
    }
    public void setBgBlur(float p0) {
        this.mBgBlur = p0;
    }
    public void setBgBlur(int p0) {
        this.mBgBlur = p0;
    }
    public void setBgBlur(java.lang.Object p0) {
        this.mBgBlur = p0;
    }
    public void setBgPath(java.lang.Object p0) {
        this.mBgPath = p0;
    }
    public void setBgPath(java.lang.String p0) {
        this.mBgPath = p0;
    }
    public void setColor(int p0) {
        this.mColor = p0;
    }
}
