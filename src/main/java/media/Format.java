/*
 * Immutable list of MIME types. The constructor copies the varargs array, so later changes by the
 * caller cannot alter it. get throws for an index outside 0 to length minus 1.
 */
package media;

/**
 * A group of tracks of the same content (say, one video at several bit rates), each told by its MIME type.
 */
public final class Format {
    public final int length;
    private final String[] mimeTypes;

    public Format(String... mimeTypes) {
        this.mimeTypes = mimeTypes.clone();
        this.length = mimeTypes.length;
    }

    /** The MIME type of track {@code index}. */
    public String get(int index) {
        return mimeTypes[index];
    }
}
