// GEN: written from its callers
package net.pelvovik.model.timedata;

public abstract class TimeDataInfo<T> {
    private int mRealLevel;
    public TimeDataInfo(android.content.Context p0) {
    }
    public TimeDataInfo() {
    }
    public R__apply apply(boolean p0) {
        return null;
    }
    public public net.pelvovik.model.timedata.TimeDataInfo<net.pelvovik.model.doodle.DoodleInfo> copy() {
        return null;
    }
    public public int delete() {
        return null;
    }
    public public void drawFrame(android.graphics.Canvas p0) {
        return null;
    }
    public net.pelvovik.model.SoundInfo getData() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public public int getOldEnd() {
        return null;
    }
    public public int getOldLevel() {
        return null;
    }
    public public int getOldStart() {
        return null;
    }
    public R__getShowRectF getShowRectF() {
        return null;
    }
    public float getTimelineEnd() {
        return 0f;
    }
    public float getTimelineStart() {
        return 0f;
    }
    public public boolean isDrawHand() {
        return null;
    }
    public public boolean isFreshKeyframe(int p0) {
        return null;
    }
    public public boolean onCopy(int p0) {
        return null;
    }
    public public void onDrawData(android.graphics.Canvas p0) {
        return null;
    }
    public public void onDrawOther(android.graphics.Canvas p0) {
        return null;
    }
    public public void restore() {
        return null;
    }
    public public void setRealLevel(int p0) {
        this.mRealLevel = p0;
        return null;
    }
    public R__setTimeLine setTimeLine(int p0, int p1) {
        return null;
    }
    public public boolean split() {
        return null;
    }
    public static final class R__apply {
    }
    public static final class R__getShowRectF {
    }
    public static final class R__setTimeLine {
    }
}
