// GEN: written from its callers
package net.pelvovik.model;

public class MOInfo {
    private int mLevel;
    private java.lang.String mName;
    private android.graphics.RectF mShowRectF;
    private int mStyleId;
    private float mValue;
    public R__getEnd getEnd() {
        return null;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getName() {
        return mName;
    }
    public R__getObject getObject() {
        return null;
    }
    public android.graphics.RectF getShowRectF() {
        return mShowRectF;
    }
    public R__getStart getStart() {
        return null;
    }
    public int getType() {
        return 0;
    }
    public float getValue() {
        return mValue;
    }
    public R__setLevel setLevel(int p0) {
        this.mLevel = p0;
        return null;
    }
    public R__setName setName(java.lang.String p0) {
        this.mName = p0;
        return null;
    }
    public R__setShowRectF setShowRectF(android.graphics.RectF p0) {
        this.mShowRectF = p0;
        return null;
    }
    public R__setStyleId setStyleId(int p0) {
        this.mStyleId = p0;
        return null;
    }
    public R__setValue setValue(float p0) {
        this.mValue = p0;
        return null;
    }
    public static final class R__getEnd {
    }
    public static final class R__getObject {
    }
    public static final class R__getStart {
    }
    public static final class R__setLevel {
    }
    public static final class R__setName {
    }
    public static final class R__setShowRectF {
    }
    public static final class R__setStyleId {
    }
    public static final class R__setValue {
    }
}
