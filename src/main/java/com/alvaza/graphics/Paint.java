/*
 * Adds no behaviour to android's paint; the constructors take flags or copy another paint's
 * settings.
 */
package com.alvaza.graphics;

/**
 * The engine's paint: an android.graphics.Paint that its own canvases and render nodes accept.
 */
public class Paint extends android.graphics.Paint {

    public Paint() {
        super();
    }

    public Paint(int flags) {
        super(flags);
    }

    public Paint(android.graphics.Paint paint) {
        super(paint);
    }
}
