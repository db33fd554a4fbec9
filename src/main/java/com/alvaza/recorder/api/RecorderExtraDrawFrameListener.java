/*
 * Wraps each camera frame's extra drawing in begin and end calls, and reports teardown through
 * onDestroyed.
 */
package com.alvaza.recorder.api;

import com.alvaza.listener.ExtraDrawFrameListener;

/**
 * An extra-draw listener of the camera that is also told when each frame starts and ends, and
 * when the drawing surface goes away.
 */
public interface RecorderExtraDrawFrameListener extends ExtraDrawFrameListener {

    void onDrawFrameBegin();

    void onDrawFrameEnd();

    void onDestroyed();
}
