package com.alvaza.recorder.api;

/**
 * A custom recording source (a preview view recorded instead of the camera).
 */
public interface IRecorderSourceCustom {

    /** Stops a running recording of the source; false when none runs. */
    boolean stopRecording();

    /** Releases the source. */
    void recycle();
}
