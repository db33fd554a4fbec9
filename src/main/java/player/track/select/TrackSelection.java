package player.track.select;

/**
 * The tracks a renderer plays: indexes into the media's track list.
 */
public class TrackSelection {
    private final int[] tracks;

    public TrackSelection(int... tracks) {
        this.tracks = tracks.clone();
    }

    /** How many tracks are selected. */
    public int length() {
        return tracks.length;
    }

    /** The media's index of the {@code index}th selected track. */
    public int getIndexInTrackGroup(int index) {
        return tracks[index];
    }
}
