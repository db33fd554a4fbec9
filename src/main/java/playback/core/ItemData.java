/*
 * An immutable single-window timeline. SimpleExoPlayer fills durationMs from
 * MediaPlayer.getDuration once it is prepared.
 */
package playback.core;

/**
 * The timeline of what a player plays: one window of {@link #durationMs} (-1 while unknown).
 */
public final class ItemData {
    public final long durationMs;

    public ItemData(long durationMs) {
        this.durationMs = durationMs;
    }
}
