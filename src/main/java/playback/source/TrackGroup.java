/*
 * Holds a fixed list of track type codes. The array is copied when stored and copied again on each
 * read, so neither the caller nor a reader can change the stored types.
 */
package playback.source;

/**
 * The tracks of the media a player plays: the type of each (1 audio, 2 video, 3 text, 0 other).
 */
public final class TrackGroup {
    public final int length;
    private final int[] trackTypes;

    public TrackGroup(int... trackTypes) {
        this.trackTypes = trackTypes.clone();
        this.length = trackTypes.length;
    }

    public int[] getTrackTypes() {
        return trackTypes.clone();
    }
}
