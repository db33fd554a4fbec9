/*
 * Pairs a doodle picture file with a time range in milliseconds and, on demand, builds the engine
 * caption object that shows it over the whole frame. Each new instance takes the next id from a
 * counter shared by the class. Copies keep that id. Changes to the time range are passed to the
 * caption object when one exists, converted to seconds. Instances sort by start and then by end.
 */
package net.dalrivio.publik.model;

import android.graphics.RectF;

import com.alvaza.models.caption.CaptionLiteObject;

/**
 * A doodle on the video: the picture it was drawn to and the time range (ms) it is shown over the
 * whole frame, as the engine's caption object made by {@link #createObject()}.
 */
public class GraffitiInfo implements IndexRange, Comparable<GraffitiInfo> {
    /**
     * Shared by every instance and only ever increased. The first doodle gets 1, the next 2, and
     * so on.
     */
    private static int nextId = 1;

    private final int id;
    private String path;
    private int timelineFrom;
    private int timelineTo;
    private CaptionLiteObject liteObject;

    public GraffitiInfo(int timelineFrom, int timelineTo) {
        this.id = nextId++;
        this.timelineFrom = timelineFrom;
        this.timelineTo = timelineTo;
    }

    private GraffitiInfo(GraffitiInfo other) {
        this.id = other.id;
        this.path = other.path;
        this.timelineFrom = other.timelineFrom;
        this.timelineTo = other.timelineTo;
        // Copies the reference, so this copy and the source share one caption object. Changing its
        // timeline through either one affects both.
        this.liteObject = other.liteObject;
    }

    /**
     * A shallow copy: same id and the same caption object. Use copyAll when the copy must change
     * on its own.
     */
    public GraffitiInfo copy() {
        return new GraffitiInfo(this);
    }

    /** A copy with its own copy of the caption object. */
    public GraffitiInfo copyAll() {
        GraffitiInfo copy = new GraffitiInfo(this);
        copy.liteObject = liteObject != null ? liteObject.copy() : null;
        return copy;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTimelineFrom() {
        return timelineFrom;
    }

    public int getTimelineTo() {
        return timelineTo;
    }

    /**
     * Pushes the new end to the caption object at once, so callers need not call createObject
     * again.
     */
    public void setTimelineTo(int timelineTo) {
        this.timelineTo = timelineTo;
        updateObjectTimeline();
    }

    /** Moves the doodle to another time range (ms). */
    public void updateTimeline(int from, int to) {
        this.timelineFrom = from;
        this.timelineTo = to;
        updateObjectTimeline();
    }

    @Override
    public int getStart() {
        return timelineFrom;
    }

    @Override
    public int getEnd() {
        return timelineTo;
    }

    public CaptionLiteObject getLiteObject() {
        return liteObject;
    }

    /**
     * Makes the engine's caption object from the picture: the whole frame, over the time range.
     * Without a picture there is none.
     */
    public void createObject() {
        if (path == null) {
            liteObject = null;
            return;
        }
        // The caption is rebuilt from the path on each call, which drops any earlier caption
        // object. The rectangle from 0,0 to 1,1 covers the whole frame when read as shares of it.
        liteObject = new CaptionLiteObject(null, path);
        liteObject.setShowRectF(new RectF(0, 0, 1, 1));
        updateObjectTimeline();
    }

    private void updateObjectTimeline() {
        if (liteObject != null) {
            // Milliseconds become seconds for the engine: for example 1500 and 4000 ms become 1.5
            // and 4.0 s. When no caption object exists, the range stays only in the fields until
            // createObject runs.
            liteObject.setTimelineRange(timelineFrom / 1000f, timelineTo / 1000f);
        }
    }

    /** In time order: by start, then by end. */
    @Override
    public int compareTo(GraffitiInfo other) {
        int byStart = Integer.compare(timelineFrom, other.timelineFrom);
        // For example (1000, 3000) sorts before (1000, 4000), which sorts before (2000, 2500).
        // When both start and end match the result is 0, even if the ids differ.
        return byStart != 0 ? byStart : Integer.compare(timelineTo, other.timelineTo);
    }
}
