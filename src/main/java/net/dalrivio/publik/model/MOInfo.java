/*
 * Wraps one engine de-watermark object, which draws a mosaic or blurred region, and keeps a copy
 * of its settings in milliseconds and as a rectangle. Each setter updates the field and the engine
 * object together and marks the instance as changed. Callers read isChanged and clear it with
 * resetChanged. copy duplicates the engine object, and set restores another instance's values onto
 * this one's object.
 */
package net.dalrivio.publik.model;

import android.graphics.RectF;

import com.alvaza.models.DewatermarkObject;

/**
 * A region of the video hidden by mosaic or blur: the engine's object that draws it, its id and
 * style, its time range (ms), its rectangle (a share of the frame) and its strength.
 */
public class MOInfo implements IndexRange {
    private final DewatermarkObject object;
    private int id;
    private int styleId;
    private int start;
    private int end;
    private RectF showRectF = new RectF();
    private float value;
    /**
     * Set by every setter that alters the region. Only resetChanged clears it, and set copies it
     * from the source.
     */
    private boolean changed;

    /**
     * Builds a fresh engine object and reads its defaults, so the fields start out matching it.
     */
    public MOInfo() {
        this(new DewatermarkObject());
    }

    public MOInfo(DewatermarkObject object) {
        this.object = object;
        this.value = object.getValue();
        // The engine works in seconds and this class in milliseconds, rounded. For example a 2.5 s
        // start becomes 2500.
        this.start = Math.round(object.getTimelineStart() * 1000);
        this.end = Math.round(object.getTimelineEnd() * 1000);
    }

    private MOInfo(MOInfo other) {
        // Duplicates the engine object, so the copy can be changed or recycled without touching
        // the original.
        this.object = other.object.copy();
        this.id = other.id;
        this.styleId = other.styleId;
        this.start = other.start;
        this.end = other.end;
        this.showRectF = new RectF(other.showRectF);
        this.value = other.value;
        this.changed = other.changed;
    }

    public MOInfo copy() {
        return new MOInfo(this);
    }

    /** Takes back the id, style, time range, region and value of {@code other} (a saved copy), onto this one's object. */
    public void set(MOInfo other) {
        id = other.id;
        styleId = other.styleId;
        // Passes false for refresh so the video is not redrawn during the restore. The setters
        // mark the instance as changed, and the last line replaces that mark with the source's
        // flag.
        setTimelineRange(other.start, other.end, false);
        setShowRectF(other.showRectF);
        setValue(other.value);
        changed = other.changed;
    }

    public DewatermarkObject getObject() {
        return object;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
        changed = true;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * @param refresh redraw the video at once
     */
    public void setTimelineRange(int start, int end, boolean refresh) {
        this.start = start;
        this.end = end;
        // For example 1200 and 3500 ms reach the engine as 1.2 and 3.5 s.
        object.setTimelineRange(start / 1000f, end / 1000f, refresh);
        changed = true;
    }

    public void setEnd(int end, boolean refresh) {
        setTimelineRange(start, end, refresh);
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rect) {
        // Keeps its own copy, so later changes to the caller's rectangle do not alter the stored
        // one.
        this.showRectF = new RectF(rect);
        object.setShowRectF(rect);
        changed = true;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        object.setValue(value);
        changed = true;
    }

    /** Frees what the engine's object holds. */
    public void recycle() {
        object.recycle();
    }

    public boolean isChanged() {
        return changed;
    }

    public void resetChanged() {
        changed = false;
    }
}
