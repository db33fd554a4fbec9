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
    public R__setBgBlur setBgBlur(float p0) {
        this.mBgBlur = p0;
        return null;
    }
    public R__setBgBlur setBgBlur(int p0) {
        this.mBgBlur = p0;
        return null;
    }
    public R__setBgBlur setBgBlur(java.lang.Object p0) {
        this.mBgBlur = p0;
        return null;
    }
    public R__setBgPath setBgPath(java.lang.Object p0) {
        this.mBgPath = p0;
        return null;
    }
    public R__setBgPath setBgPath(java.lang.String p0) {
        this.mBgPath = p0;
        return null;
    }
    public R__setColor setColor(int p0) {
        this.mColor = p0;
        return null;
    }
    public static final class R__setBgBlur {
    }
    public static final class R__setBgBlur {
    }
    public static final class R__setBgBlur {
    }
    public static final class R__setBgPath {
    }
    public static final class R__setBgPath {
    }
    public static final class R__setColor {
    }
}
