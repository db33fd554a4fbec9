package com.alvaza.recorder.api;

/**
 * Handles pinch zoom of the camera preview.
 */
public interface ICameraZoomHandler {

    /** The camera is open; maxZoom is its largest zoom. */
    void initializeZoom(float maxZoom);
}
