package com.alvaza.recorder.api;

/**
 * Lets the app process each camera texture before it is drawn.
 */
public interface IRecorderTextureCallBack {

    /**
     * @return the texture to draw instead, or textureId to keep it
     */
    int onDrawFrame(int textureId, float[] matrix, int target);
}
