/*
 * Holds one timeline strip item. Its rect's left and right edges are the start and end that
 * getStart, setStart, getEnd, setEnd and offset read and change. The timelineFrom and timelineTo
 * pair is stored apart and changes only through its own setters. Copies keep both the rect and the
 * time pair.
 */
package net.dalrivio.publik.ui;

import android.graphics.Rect;

/**
 * One item on a timeline strip (a caption, sticker, sound...): its id and text, its time range
 * in milliseconds and the rectangle it takes on the strip, in pixels.
 */
public class SubInfo {
    /**
     * The live rectangle; getRect returns it, not a copy, so edits through it change this item.
     */
    private final Rect rect = new Rect();
    private int id;
    private String str;
    private int timelineFrom;
    private int timelineTo;

    /**
     * An item at the given times; the rectangle starts at the same values until the strip
     * places it.
     */
    public SubInfo(int start, int end, int id) {
        this.id = id;
        this.timelineFrom = start;
        this.timelineTo = end;
        // Starts with zero height.
        rect.set(start, 0, end, 0);
    }

    /**
     * This constructor sets only the rect, id and text; the time pair stays 0.
     */
    public SubInfo(int start, int end, int height, String str, int id) {
        this.id = id;
        this.str = str;
        rect.set(start, 0, end, height);
    }

    /** The timeline row of a mosaic/watermark region: its time range and id. */
    public SubInfo(net.dalrivio.publik.model.MOInfo info) {
        this(info.getStart(), info.getEnd(), info.getId());
    }

    public SubInfo(SubInfo other) {
        this(other, other.rect.height());
    }

    /** A copy of another item with the given height. */
    public SubInfo(SubInfo other, int height) {
        this.id = other.id;
        this.str = other.str;
        this.timelineFrom = other.timelineFrom;
        this.timelineTo = other.timelineTo;
        // Keeps the top edge and sets a new height: a top of 10 with height 40 gives a bottom of
        // 50.
        rect.set(other.rect.left, other.rect.top, other.rect.right, other.rect.top + height);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public Rect getRect() {
        return rect;
    }

    public int getStart() {
        return rect.left;
    }

    public void setStart(int start) {
        rect.left = start;
    }

    public int getEnd() {
        return rect.right;
    }

    public void setEnd(int end) {
        rect.right = end;
    }

    /** Moves the rectangle sideways. */
    public void offset(int dx) {
        // Moves both edges, keeping the width; the time pair is not changed.
        rect.offset(dx, 0);
    }

    /** Moves the rectangle sideways by a drag distance, rounded to whole pixels. */
    public void offset(float dx) {
        // Math.round rounds halves up: 2.5 becomes 3 and -2.5 becomes -2.
        offset(Math.round(dx));
    }

    public int getTimelinefrom() {
        return timelineFrom;
    }

    public void setTimelinefrom(int timelineFrom) {
        this.timelineFrom = timelineFrom;
    }

    public int getTimelineTo() {
        return timelineTo;
    }

    public void setTimelineTo(int timelineTo) {
        this.timelineTo = timelineTo;
    }

    public void setTimeLine(int from, int to) {
        this.timelineFrom = from;
        this.timelineTo = to;
    }

    /** A copy of this item. */
    public SubInfo copy() {
        // Same height, rect and times as this item.
        return new SubInfo(this);
    }
}
