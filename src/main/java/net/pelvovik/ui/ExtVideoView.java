/*
 * A VideoView whose playback volume can be set at any time. setOnPreparedListener wraps the
 * caller's listener to capture the MediaPlayer, and applyVolume pushes the stored volume to it. A
 * volume set before preparation is kept and applied once the player is ready.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频预览：可在准备好后设置音量。
 */
public class ExtVideoView extends VideoView {

    private MediaPlayer mMediaPlayer;
    private float mVolume = 1f;

    public ExtVideoView(Context context) {
        super(context);
    }

    public ExtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // The player is captured and the volume applied before the caller's listener runs, so that
        // listener already sees the chosen volume. If setOnPreparedListener is never called,
        // mMediaPlayer stays null and setVolume only stores the value.
        super.setOnPreparedListener(mp -> {
            mMediaPlayer = mp;
            applyVolume();
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
    }

    /** 音量 0-1 */
    public void setVolume(float volume) {
        // The volume is clamped to 0..1 and used for both the left and the right channel.
        mVolume = Math.max(0, Math.min(1, volume));
        applyVolume();
    }

    public float getVolume() {
        return mVolume;
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            // MediaPlayer.setVolume throws IllegalStateException in invalid player states. It is
            // swallowed here, and the stored volume remains for the next prepare.
            try {
                mMediaPlayer.setVolume(mVolume, mVolume);
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
