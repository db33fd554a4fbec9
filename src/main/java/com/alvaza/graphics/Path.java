package com.alvaza.graphics;

/**
 * The engine's path: an android.graphics.Path.
 */
public class Path extends android.graphics.Path {

    public Path() {
        super();
    }

    public Path(android.graphics.Path src) {
        super(src);
    }
}
