/*
 * Holds the state constants and the listener a player notifies as it changes. Each listener method
 * reports one kind of change. onPlayerStateChanged carries both the play-when-ready flag and the
 * state, so a listener can tell ready-but-paused from playing.
 */
package playback.core;

import net.exoplayer2.ExoPlaybackException;

import playback.source.TrackGroup;

import player.track.select.TrackSelectionArray;

/**
 * A media player's state, as the template previews watch it. States: {@link #STATE_IDLE} (1),
 * {@link #STATE_BUFFERING} (2), {@link #STATE_READY} (3), {@link #STATE_ENDED} (4).
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Told of changes of the player's state. */
    interface EventListener {
        void onTimelineChanged(ItemData timeline, Object manifest);

        void onTracksChanged(TrackGroup trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();
    }
}
