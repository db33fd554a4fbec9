// GEN: written from its callers
package net.pelvovik.model;

public class ExtSceneParam {
    private float mBgBlur;
    private java.lang.String mBgPath;
    private int mColor;
    private int mId = net.pelvovik.utils.Utils.getId();
    public float getBgBlur() {
        return mBgBlur;
    }
    public java.lang.String getBgPath() {
        return mBgPath;
    }
    public int getColor() {
        return mColor;
    }
    public int getId() {
        return mId;
    }
    public void setBgBlur(float p0) {
        this.mBgBlur = p0;
    }
    public void setBgBlur(int p0) {
        this.mBgBlur = p0;
    }
    public void setBgPath(java.lang.String p0) {
        this.mBgPath = p0;
    }
    public void setColor(int p0) {
        this.mColor = p0;
    }
    public void setId(int p0) {
        this.mId = p0;
    }
}
