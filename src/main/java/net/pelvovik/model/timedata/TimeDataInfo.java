// GEN: written from its callers
package net.pelvovik.model.timedata;

public abstract class TimeDataInfo<T> {
    public TimeDataInfo(android.content.Context p0) {
    }
    public TimeDataInfo() {
    }
    public net.pelvovik.model.SoundInfo getData() {
        return null;
    }
    public int getId() {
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
    public static final class R__getShowRectF {
    }
}
