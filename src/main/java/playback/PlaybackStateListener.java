/*
 * A single-method callback, so it can be a lambda; it gets the paused flag and the reset flag in
 * one call.
 */
package playback;

/** Told when the player pauses or plays, and whether the play position went back to the start. */
public interface PlaybackStateListener {
    void onPlaybackStateChanged(boolean paused, boolean reset);
}
