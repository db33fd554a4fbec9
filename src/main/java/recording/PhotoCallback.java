/*
 * Callback that PhotoReader calls with the bytes of each JPEG still it reads.
 */
package recording;

/** Receives the JPEG bytes of a still taken by the camera. */
public interface PhotoCallback {
    void onPhoto(byte[] data);
}
