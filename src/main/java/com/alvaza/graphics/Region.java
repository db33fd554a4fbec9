/*
 * Adds no behaviour; the four-int constructor builds the rectangle from left, top, right and
 * bottom.
 */
package com.alvaza.graphics;

import android.graphics.Rect;

/**
 * The engine's region: an android.graphics.Region.
 */
public class Region extends android.graphics.Region {

    public Region() {
        super();
    }

    public Region(Rect r) {
        super(r);
    }

    public Region(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
