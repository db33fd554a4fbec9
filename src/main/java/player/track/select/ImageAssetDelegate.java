/*
 * An abstract track selector: a subclass maps the renderers and the media's track groups to a
 * TrackSelectorResult, and setInfo hands it back the info of the selection the player applied.
 */
package player.track.select;

import media.TrackGroup;

import net.exoplayer2.ExoPlaybackException;

import playback.Renderer;

/**
 * Chooses which tracks each renderer plays.
 */
public abstract class ImageAssetDelegate {

    /** Takes the information of the selection that the player applied. */
    public abstract void setInfo(Object info);

    public abstract TrackSelectorResult selectTracks(Renderer[] renderers, TrackGroup groups)
            throws ExoPlaybackException;
}
