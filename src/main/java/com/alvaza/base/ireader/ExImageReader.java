/*
 * Declares a single static native entry point. The class can't be instantiated and holds no state.
 */
package com.alvaza.base.ireader;

/**
 * The engine's reader of camera and decoder images. Its native side is set up once per process
 * when the engine starts.
 */
public final class ExImageReader {
    private ExImageReader() {
    }

    /** Prepares the native image reader. */
    public static native void native_init();
}
