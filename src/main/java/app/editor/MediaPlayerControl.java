/*
 * Basic playback contract: start, pause, query state and position, and seek.
 */
package app.editor;

/**
 * 媒体播放器控制接口
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int pos);
}
