/*
 * Keeps one background HandlerThread, started in the constructor, with a Handler bound to its
 * looper for posting surface work. getInstance creates it on first use, and later calls return the
 * same instance.
 */
package com.alvaza.internal.editor;

import android.os.Handler;
import android.os.HandlerThread;

class SurfaceThreadHolder {

    private static SurfaceThreadHolder instance;

    private Handler handler;
    private HandlerThread thread;

    private SurfaceThreadHolder() {
        thread = new HandlerThread("SurfaceHandlerThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static SurfaceThreadHolder getInstance() {
        if (instance == null) {
            instance = new SurfaceThreadHolder();
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
