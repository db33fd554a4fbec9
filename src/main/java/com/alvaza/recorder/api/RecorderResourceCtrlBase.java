/*
 * Calls the recorder makes on every preview resource: recording-state updates, speed changes and
 * visibility, where the recording state holds two separate booleans.
 */
package com.alvaza.recorder.api;

/**
 * What every resource of the camera preview (filter, effect, overlay...) is told about the
 * recording.
 */
public interface RecorderResourceCtrlBase {

    void updateRecording(boolean recording, boolean isRecorderStarted);

    /** The recording speed (1 for normal). */
    void setSpeed(double speed);

    /** Whether the resource shows in the preview and the recording. */
    boolean isVisibility();

    void setVisibility(boolean visibility);
}
