/*
 * Exposes one play position; getPosition and getProgress are aliases that both return
 * getCurrentPosition.
 */
package listener;

/** The play clock that the thumbnail timelines follow, in ms. */
public interface LineCallback {
    int getCurrentPosition();

    default int getPosition() {
        return getCurrentPosition();
    }

    default int getProgress() {
        return getCurrentPosition();
    }
}
