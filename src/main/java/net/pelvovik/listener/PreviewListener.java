/*
 * Extends PreviewPositionListener, so one implementation hears both the player's state changes and
 * its position updates.
 */
package net.pelvovik.listener;

/**
 * The preview player's events: ready, play or pause, end, and (as a position listener) the play position.
 */
public interface PreviewListener extends PreviewPositionListener {

    void onPrepared();

    void onPlayPause(boolean playing);

    void onCompletion();
}
