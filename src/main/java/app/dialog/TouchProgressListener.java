/*
 * A callback contract for touch-driven progress: press, progress/max/touch updates, and release.
 */
package app.dialog;

public interface TouchProgressListener {
    void onDown();

    void onProgressUpdate(int progress, int max, int touch);

    void onTouchUp();
}
