/*
 * Holds a fixed list of Format values: the constructor copies the array, so later changes to the
 * caller's array don't reach it, and indexOf matches by identity, not by equals.
 */
package media;

/**
 * The track groups of a media, or those mapped to one renderer.
 */
public final class TrackGroup {
    public final int length;
    private final Format[] groups;

    public TrackGroup(Format... groups) {
        this.groups = groups.clone();
        this.length = groups.length;
    }

    public Format getFormat(int index) {
        return groups[index];
    }

    /** The index of {@code group}, or -1 when it is not one of these. */
    public int indexOf(Format group) {
        for (int i = 0; i < length; i++) {
            if (groups[i] == group) {
                return i;
            }
        }
        return -1;
    }
}
