package com.alvaza.listener;

import com.alvaza.models.ExtraDrawFrame;

/**
 * Called for each frame that the engine offers for extra drawing.
 */
public interface ExtraDrawFrameListener {

    /**
     * @param frame    the frame to draw on
     * @param time     the frame's time
     * @param userData data given with the frame, or null
     * @return the listener's result for the frame
     */
    long onDrawFrame(ExtraDrawFrame frame, long time, Object userData);
}
