/*
 * Gives export code the preview ratio and the duration, and a hook to pause playback.
 */
package net.pelvovik.listener;

public interface VideoExportListener {
    float getPreviewAsp();//获取预览区域比例

    void onVideoPause();//视频停止播放

    int getDuration();//获取时长

}
