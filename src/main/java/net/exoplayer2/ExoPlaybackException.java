/*
 * Carries the two integer codes of a playback failure, kept as fields and joined into the message
 * as what/extra.
 */
package net.exoplayer2;

/**
 * A failure of playback: {@link #what} and {@link #extra} as the platform player reported them.
 */
public class ExoPlaybackException extends Exception {
    public final int what;
    public final int extra;

    public ExoPlaybackException(int what, int extra) {
        super("playback failed: " + what + "/" + extra);
        this.what = what;
        this.extra = extra;
    }
}
