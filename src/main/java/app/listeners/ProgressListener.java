/*
 * Contract for a playback position holder: it reports the current position, takes state and
 * progress updates that may move a seek bar, and handles seeks flagged as user-made or not.
 */
package app.listeners;

public interface ProgressListener {

    int getCurrentPosition();

    /**
     * 播放状态
     */
    void setPlaybackState(float currentPosition, boolean updateSeekBar, boolean keyTime);

    /**
     * 进度更新
     */
    void updateProgress(float currentPosition, boolean updateSeekBar);

    /**
     * 拖动进度
     */
    void seekTo(float currentPosition, boolean fromUser);
}
