/*
 * A single no-argument callback; it signals completion and carries no result.
 */
package net.pelvovik.listener;

/**
 * Told when the texts measured at once are measured.
 */
public interface OnMeasureImmediatelyListener {

    void onSuccess();
}
