/*
 * Callbacks from DubbingHelper: ready once a saved dubbing is queued, saved when its file is done,
 * and error with a speech engine code.
 */
package hb;

/** Progress of a text-to-speech dubbing. */
public interface DubbingCallback {
    void onDubbingReady(boolean isSuccess);

    void onDubbingSaved();

    void onDubbingError(int errorCode);
}
