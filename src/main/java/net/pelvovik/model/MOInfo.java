// GEN: written from its callers
package net.pelvovik.model;

public class MOInfo {
    private int mId;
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
    public void setId(int p0) {
        this.mId = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setName(java.lang.String p0) {
        this.mName = p0;
    }
    public void setShowRectF(android.graphics.RectF p0) {
        this.mShowRectF = p0;
    }
    public void setStyleId(int p0) {
        this.mStyleId = p0;
    }
    public void setTimelineRange(java.lang.Object p0, java.lang.Object p1, boolean p2) {
    }
    public void setValue(float p0) {
        this.mValue = p0;
    }
    public static final class R__getEnd {
    }
    public static final class R__getObject {
    }
    public static final class R__getStart {
    }
}
