/*
 * Defines how callers drive a player. They attach listeners and a video view, prepare a
 * MediaSource, control playing, pausing and seeking, and finally stop or release it.
 * Player.EventListener receives state, timeline, track, loading and error changes, while the
 * nested EventListener and TextOutput receive the video size, the first frame and text cues.
 * SimpleExoPlayer holds a single window, so its getCurrentWindowIndex is always 0.
 */
package playback.core;

import android.view.SurfaceView;
import android.view.TextureView;

import playback.source.MediaSource;

import player.track.select.TrackSelectionArray;

/**
 * A player of one media source that shows its video on a view. Made by
 * {@link MediaEffectHelper#createPlayer}.
 */
public interface ExoPlayer extends Player {

    /** Told of the video's size and of its first frame on screen. */
    interface EventListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    /** Told of the text tracks' cues as they come due. */
    interface TextOutput {
        void onText(CharSequence text);
    }

    void addListener(Player.EventListener listener);

    void removeListener(Player.EventListener listener);

    void setVideoListener(EventListener listener);

    void setTextOutput(TextOutput output);

    void setVideoTextureView(TextureView textureView);

    void setVideoSurfaceView(SurfaceView surfaceView);

    /**
     * Starts loading {@code mediaSource}.
     *
     * @param resetPosition start from the beginning rather than from the last seek
     * @param resetState    forget the last seek as well
     */
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    /**
     * Playback runs only while this flag is true and the player is ready; false pauses it.
     */
    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    /** One of {@link Player#STATE_IDLE} to {@link Player#STATE_ENDED}. */
    int getPlaybackState();

    /**
     * positionMs is in milliseconds. SimpleExoPlayer ignores windowIndex and keeps a seek made
     * before it is ready until preparation completes.
     */
    void seekTo(int windowIndex, long positionMs);

    int getCurrentWindowIndex();

    long getCurrentPosition();

    TrackSelectionArray getCurrentTrackSelections();

    /** The track type of renderer {@code index}: 1 audio, 2 video. */
    int getRendererType(int index);

    void stop();

    void release();
}
