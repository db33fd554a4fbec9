/*
 * Holds an indexed rectangle with its crop rectangle and visible and locked flags.
 */
package net.dalrivio.publik.model;

import android.graphics.Rect;

public class RectInfo {
    public boolean locked;
    public Rect rect;
    public Rect cropRect;
    public int index;
    public boolean visible;

    public RectInfo(int index, Rect rect, Rect cropRect, boolean visible, boolean locked) {
        this.index = index;
        // Stores the given Rect references without copying them, so later changes to those objects
        // by the caller show up here.
        this.rect = rect;
        this.cropRect = cropRect;
        this.visible = visible;
        this.locked = locked;
    }
}
