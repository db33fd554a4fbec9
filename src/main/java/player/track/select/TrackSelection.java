/*
 * Pairs a group with the indexes of the chosen tracks in it. The index array is copied when the
 * selection is built, so later changes to the caller's array don't reach it; Factory is the hook
 * for making such selections.
 */
package player.track.select;

import media.Format;

/**
 * The tracks a renderer plays: indexes into a group of tracks ({@link #getTrackGroup()}, null when they index
 * the media's own track list).
 */
public class TrackSelection {

    /** Makes the selection of {@code tracks} of {@code group}. */
    public interface Factory {
        TrackSelection createTrackSelection(Format group, int... tracks);
    }

    private final Format group;
    private final int[] tracks;

    public TrackSelection(Format group, int... tracks) {
        this.group = group;
        this.tracks = tracks.clone();
    }

    public Format getTrackGroup() {
        return group;
    }

    /** How many tracks are selected. */
    public int length() {
        return tracks.length;
    }

    /** The group's index of the {@code index}th selected track. */
    public int getIndexInTrackGroup(int index) {
        // Throws ArrayIndexOutOfBoundsException unless index is between 0 and length() - 1.
        return tracks[index];
    }
}
