/*
 * A single callback with no arguments; any label status must be read elsewhere.
 */
package com.alvaza.listener;

/**
 * Told when a measured label has been laid out.
 */
public interface MeasureLabelCallback {

    void onStatusUpdated();
}
