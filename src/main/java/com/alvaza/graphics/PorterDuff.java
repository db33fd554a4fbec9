/*
 * A name-for-name copy of android's blend modes, so engine code can name a mode and convert it
 * when calling android.
 */
package com.alvaza.graphics;

/**
 * The engine's blend modes, the same as android.graphics.PorterDuff's.
 */
public class PorterDuff {
    private PorterDuff() {
    }

    /** A blend mode; {@link #toAndroid()} gives the android one of the same name. */
    public enum Mode {
        CLEAR,
        SRC,
        DST,
        SRC_OVER,
        DST_OVER,
        SRC_IN,
        DST_IN,
        SRC_OUT,
        DST_OUT,
        SRC_ATOP,
        DST_ATOP,
        XOR,
        DARKEN,
        LIGHTEN,
        MULTIPLY,
        SCREEN,
        ADD,
        OVERLAY;

        public android.graphics.PorterDuff.Mode toAndroid() {
            // The mapping is by name, so any constant added or renamed here must match an android
            // constant, or valueOf throws IllegalArgumentException.
            return android.graphics.PorterDuff.Mode.valueOf(name());
        }
    }
}
