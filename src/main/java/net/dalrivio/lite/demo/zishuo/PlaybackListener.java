/*
 * Forwards audio player events to VoiceTextActivity. Position updates move its waveform cursor,
 * and completion pauses playback and rewinds the waveform. Readiness calls startPlayback, which
 * also dismisses the loading dialog.
 */
package net.dalrivio.lite.demo.zishuo;

import com.alvaza.PlayerControl;

/**
 * 试听录制内容的监听器
 */
public class PlaybackListener extends PlayerControl.PlayerListener {
    public final VoiceTextActivity activity;

    public PlaybackListener(VoiceTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetCurrentPosition(float currentPosition) {
        activity.waveformView.setTime(currentPosition);
    }

    @Override
    public void onPlayerCompletion() {
        activity.pausePlayback();
        activity.waveformView.resetPosition();
    }

    @Override
    public void onPlayerPrepared() {
        activity.startPlayback();
    }
}
