/*
 * Holds how a picture is placed on the exported video. Placement takes one of two forms:
 * setShowRect switches to rect placement, and setGravity switches to gravity placement with the
 * xAdj and yAdj offsets; whichever setter ran last decides isGravityMode. Times are kept at 0 or
 * above, and showMode picks how the picture fits the rect.
 */
package com.alvaza.models;

import android.graphics.RectF;
import android.view.Gravity;

/**
 * A picture stamped over the exported video: placed by gravity with x/y offsets, or in a rect
 * (shares 0 to 1 of the frame), shown from a start to an end time (seconds; an end of 0 means to
 * the end of the video).
 */
public class Watermark {
    /** The picture keeps its size and is placed by the rect's top-left corner. */
    public static final int MODE_DEFAULT = 0;
    /** The picture is stretched into the rect. */
    public static final int MODE_CUSTOM_RECT_NONE = 1;
    /** The picture fills the rect keeping its aspect ratio. */
    public static final int MODE_CUSTOM_RECT_EXPANDING = 2;

    private final String path;
    /**
     * Starts as an empty rect, and a new Watermark uses rect placement because gravityMode starts
     * false.
     */
    private RectF showRect = new RectF();
    private boolean gravityMode;
    /**
     * The default gravity is the bottom end corner, which is bottom-right in left-to-right
     * layouts.
     */
    private int gravity = Gravity.END | Gravity.BOTTOM;
    private int xAdj;
    private int yAdj;
    private float startTime;
    private float endTime;
    /**
     * Not checked against the three MODE_ constants; any int is stored.
     */
    private int showMode = MODE_DEFAULT;
    private boolean useLayoutRect;

    public Watermark(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public RectF getShowRect() {
        // Returns the held rect; editing it changes the watermark without switching the placement
        // mode.
        return showRect;
    }

    /** Places the picture in rect (shares of the frame); turns gravity placement off. */
    public Watermark setShowRect(RectF rect) {
        // Copies the rect so that later edits to the caller's RectF do not move the watermark;
        // null becomes an empty rect at 0,0.
        showRect = rect == null ? new RectF() : new RectF(rect);
        gravityMode = false;
        return this;
    }

    public boolean isGravityMode() {
        return gravityMode;
    }

    public int getGravity() {
        return gravity;
    }

    /** Places the picture by gravity (android.view.Gravity); turns gravity placement on. */
    public Watermark setGravity(int gravity) {
        this.gravity = gravity;
        gravityMode = true;
        return this;
    }

    public int getXAdj() {
        return xAdj;
    }

    public Watermark setXAdj(int xAdj) {
        this.xAdj = xAdj;
        return this;
    }

    public int getYAdj() {
        return yAdj;
    }

    public Watermark setYAdj(int yAdj) {
        this.yAdj = yAdj;
        return this;
    }

    public float getStartTime() {
        return startTime;
    }

    public Watermark setStartTime(float startTime) {
        // Negative times clamp to 0, so -1 becomes 0; an end time of 0 keeps its to-the-end
        // meaning.
        this.startTime = Math.max(0f, startTime);
        return this;
    }

    public float getEndTime() {
        return endTime;
    }

    public Watermark setEndTime(float endTime) {
        this.endTime = Math.max(0f, endTime);
        return this;
    }

    public int getShowMode() {
        return showMode;
    }

    public Watermark setShowMode(int mode) {
        showMode = mode;
        return this;
    }

    /** Whether the rect is a layout rect in pixels of the output rather than shares. */
    public boolean isUseLayoutRect() {
        return useLayoutRect;
    }

    public Watermark setUseLayoutRect(boolean use) {
        useLayoutRect = use;
        return this;
    }
}
