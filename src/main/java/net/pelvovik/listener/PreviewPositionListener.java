/*
 * A single int callback, so positions arrive as whole milliseconds.
 */
package net.pelvovik.listener;

/**
 * Hears the preview's play position (ms).
 */
public interface PreviewPositionListener {

    void onGetPosition(int position);
}
