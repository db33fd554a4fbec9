// GEN: written from its callers
package net.pelvovik.model;

public class GraffitiInfo {
    private int mLevel;
    private java.lang.String mPath;
    private int mTimelineTo;
    public GraffitiInfo(int p0, int p1) {
    }
    public GraffitiInfo() {
    }
    public R__createObject createObject() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public int getLevel() {
        return mLevel;
    }
    public R__getLiteObject getLiteObject() {
        return null;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public R__getTimelineFrom getTimelineFrom() {
        return null;
    }
    public R__getTimelineTo getTimelineTo() {
        return null;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setPath(java.lang.String p0) {
        this.mPath = p0;
    }
    public void setTimelineTo(int p0) {
        this.mTimelineTo = p0;
    }
    public static final class R__createObject {
    }
    public static final class R__getLiteObject {
    }
    public static final class R__getTimelineFrom {
    }
    public static final class R__getTimelineTo {
    }
}
