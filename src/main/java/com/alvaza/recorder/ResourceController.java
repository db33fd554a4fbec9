/*
 * Describes a timeline-driven media or effect controller that managers broadcast to, and that they
 * reach through ControllerProvider.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderResourceCtrlBase;
import effects.EffectController;

interface ResourceController extends EffectController, RecorderResourceCtrlBase {
    void release();

    void updatePosition(long timestamp);

    @Override
    void updateRecording(boolean recording, boolean isRecorderStarted);

    @Override
    void setSpeed(double speed);

    void rewind();

    /**
     * Lets managers store an object and reach its ResourceController.
     */
    public interface ControllerProvider {
        ResourceController get();
    }
}
