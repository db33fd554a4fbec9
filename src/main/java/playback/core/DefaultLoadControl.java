/*
 * Every instance uses the 2500 ms default, because the only constructor copies
 * DEFAULT_BUFFER_FOR_PLAYBACK_MS, and the final field cannot change afterwards.
 */
package playback.core;

/**
 * How much media a player buffers before it plays: {@link #bufferForPlaybackMs}.
 */
public final class DefaultLoadControl {
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;

    public final int bufferForPlaybackMs;

    public DefaultLoadControl() {
        this.bufferForPlaybackMs = DEFAULT_BUFFER_FOR_PLAYBACK_MS;
    }
}
