/*
 * Has one method, so a lambda can take the focus result.
 */
package com.alvaza.recorder.api;

/**
 * Told when the camera has focused (or failed to).
 */
public interface AutoFocusCallback {
    void onFocus(boolean success);
}
