/*
 * A single callback, fired once the camera preview is running.
 */
package callback;

/** Told when the camera preview has started. */
public interface CameraEventListener {
    void onCameraStarted();
}
