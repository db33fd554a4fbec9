/*
 * Adds a per-frame end call and the preview's width, height and degree to the texture callback.
 */
package com.alvaza.recorder.api;

/**
 * A texture callback that is also told when a frame is done and what size the preview has.
 */
public interface IRecorderTextureCallBackEx extends IRecorderTextureCallBack {

    void onDrawFrameEnd();

    void onGetCameraPreviewSize(int width, int height, int degree);
}
