/*
 * Keeps a copy of the per-renderer selections, so the caller's array can't change them later;
 * length is fixed when the array is built.
 */
package player.track.select;

/**
 * One track selection (or null) per renderer.
 */
public final class TrackSelectionArray {
    public final int length;
    private final TrackSelection[] selections;

    public TrackSelectionArray(TrackSelection... selections) {
        this.selections = selections.clone();
        this.length = selections.length;
    }

    public TrackSelection get(int index) {
        // An entry may be null for a renderer with nothing selected; an index outside 0 to length
        // - 1 throws.
        return selections[index];
    }
}
