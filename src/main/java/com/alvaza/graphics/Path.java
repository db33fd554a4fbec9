/*
 * A plain android path plus a public handle field; nothing in this class sets or reads that field.
 */
package com.alvaza.graphics;

/**
 * The engine's path: an android.graphics.Path.
 */
public class Path extends android.graphics.Path {
    /** The engine's handle of this path once its renderer has built it; 0 before. */
    public long nativePtr;

    public Path() {
        super();
    }

    public Path(android.graphics.Path src) {
        super(src);
    }
}
