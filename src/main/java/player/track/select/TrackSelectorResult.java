/*
 * Bundles the outcome of one track selection so that it can be passed on and applied as a whole.
 * The constructor stores the objects it is given as they are, without copying them, so a later
 * change to the selections or to the configuration array shows through this result.
 */
package player.track.select;

import media.TrackGroup;

import playback.RendererConfiguration;

/**
 * A track selection for all renderers: the groups selected from, the selection per renderer, the selector's
 * information on it and each renderer's configuration (null for a renderer that plays nothing).
 */
public final class TrackSelectorResult {
    public final TrackGroup groups;
    public final TrackSelectionArray selections;
    public final Object info;
    public final RendererConfiguration[] rendererConfigurations;

    public TrackSelectorResult(TrackGroup groups, TrackSelectionArray selections, Object info,
                               RendererConfiguration[] rendererConfigurations) {
        this.groups = groups;
        this.selections = selections;
        this.info = info;
        this.rendererConfigurations = rendererConfigurations;
    }
}
