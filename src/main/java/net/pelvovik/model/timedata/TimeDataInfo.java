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
    public net.pelvovik.model.timedata.TimeDataInfo<net.pelvovik.model.doodle.DoodleInfo> copy() {
        return null;
    }
    public int delete() {
        return 0;
    }
    public void drawFrame(android.graphics.Canvas p0) {
    }
    public net.pelvovik.model.SoundInfo getData() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public int getOldEnd() {
        return 0;
    }
    public int getOldLevel() {
        return 0;
    }
    public int getOldStart() {
        return 0;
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
    public boolean isDrawHand() {
        return false;
    }
    public boolean isFreshKeyframe(int p0) {
        return false;
    }
    public boolean onCopy(int p0) {
        return false;
    }
    public void onDrawData(android.graphics.Canvas p0) {
    }
    public void onDrawOther(android.graphics.Canvas p0) {
    }
    public void restore() {
    }
    public void setRealLevel(int p0) {
        this.mRealLevel = p0;
    }
    public R__setTimeLine setTimeLine(int p0, int p1) {
        return null;
    }
    public boolean split() {
        return false;
    }
    public static final class R__apply {
    }
    public static final class R__getShowRectF {
    }
    public static final class R__setTimeLine {
    }
}
