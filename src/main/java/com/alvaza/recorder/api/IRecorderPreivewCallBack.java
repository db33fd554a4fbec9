/*
 * Delivers raw camera preview frames together with their width and height.
 */
package com.alvaza.recorder.api;

/**
 * Receives the camera's preview frames (null with size 0 x 0 when a frame is missing).
 */
public interface IRecorderPreivewCallBack {
    void onPreviewFrame(byte[] data, int width, int height);
}
