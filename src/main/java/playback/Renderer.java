/*
 * Describes a renderer by the track type it handles and by capability flags. A caller checks
 * support with supportsFormat(m) & 3, where for example 3 means full support, and checks
 * adaptivity with & 0x10. Both capability calls may throw ExoPlaybackException.
 */
package playback;

import net.exoplayer2.ExoPlaybackException;

/**
 * Plays the tracks of one type (1 audio, 2 video).
 */
public interface Renderer {

    int getTrackType();

    /** Flags of what the renderer can do across tracks: 0x10 when it adapts between tracks of different types. */
    int getCapabilities() throws ExoPlaybackException;

    /**
     * How well the renderer plays a track of {@code mimeType}: in the low two bits 3 fully, 2 beyond its
     * declared limits, 1 of a known type it can't play, 0 not its type; 0x10 when it adapts to the track.
     */
    int supportsFormat(String mimeType) throws ExoPlaybackException;
}
