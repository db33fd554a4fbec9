package net.dalrivio.camera.utils;

/**
 * 宿主
 */

public interface MediaHost {
    IMediaParamImp getMediaParam();

    /**
     * 开始
     */
    void start();

    /**
     * @param progress 进度
     * @param state    状态
     */
    void onProgress(int state, float progress);

    void setVolume(float value);
}
