/*
 * A single callback carrying the new factor for the video's own sound.
 */
package callback;

/** The music panel tells its host the new volume of the video's own sound. */
public interface MusicCallback {
    void onOriginalFactorChanged(int factor);
}
