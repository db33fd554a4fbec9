/*
 * Immutable description of one high-speed camera mode, holding the camera side, frame rate and
 * preview size, all fixed by the constructor.
 */
package com.alvaza.recorder.api;

import android.util.Size;

/**
 * A high-speed recording mode a camera offers: which camera, the frame rate and the preview size.
 */
public class SlowMotionBean {
    private final boolean front;
    private final int fps;
    /**
     * Stored as given, so it is whatever Size object the constructor received.
     */
    private final Size previewSize;

    public SlowMotionBean(boolean front, int fps, Size previewSize) {
        this.front = front;
        this.fps = fps;
        this.previewSize = previewSize;
    }

    /** Whether it is the front camera's mode. */
    public boolean isFront() {
        return front;
    }

    public int getFps() {
        return fps;
    }

    public Size getPreviewSize() {
        return previewSize;
    }
}
