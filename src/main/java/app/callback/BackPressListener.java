/*
 * Declares the single no-argument callback that a panel implements to receive the back key.
 */
package app.callback;

/** A panel that handles the back key before its host. */
public interface BackPressListener {
    void onBackPressed();
}
