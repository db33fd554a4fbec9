/*
 * Matches renderers to tracks by type code. For each renderer it scans the media's tracks in
 * order, takes the first one of the same type, and returns the picks as a TrackSelectionArray of
 * single-track selections.
 */
package player.track.select;

/**
 * Picks, for each renderer, the first track of the renderer's type.
 */
public class DefaultTrackSelector {
    public final AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    /**
     * @param rendererTypes the track type of each renderer (1 audio, 2 video)
     * @param trackTypes    the type of each track of the media
     * @return per renderer, the selected track, or null when the media has no track of its type
     */
    public TrackSelectionArray selectTracks(int[] rendererTypes, int[] trackTypes) {
        TrackSelection[] selections = new TrackSelection[rendererTypes.length];
        for (int renderer = 0; renderer < rendererTypes.length; renderer++) {
            for (int track = 0; track < trackTypes.length; track++) {
                // Example: renderer types {2, 1} and track types {1, 2, 2} give renderer 0 track 1
                // and renderer 1 track 0; a second track of a type is never picked.
                if (trackTypes[track] == rendererTypes[renderer]) {
                    selections[renderer] = new TrackSelection(null, track);
                    break;
                }
            }
        }
        return new TrackSelectionArray(selections);
    }
}
