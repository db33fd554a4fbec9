/*
 * Extends basic player control with enabling playback, readiness, cancel, back and save, and the
 * edited video.
 */
package app.editor;

import com.alvaza.VirtualVideo;

/**
 *
 * VideoEditor播放器控制接口
 */
public interface PlaybackController extends MediaPlayerControl {

    void setPlaybackEnabled(boolean b);

    VirtualVideo getEditorVideo();

    boolean isReady();

    void cancel();

    void onBack();

    void onSure();
}
