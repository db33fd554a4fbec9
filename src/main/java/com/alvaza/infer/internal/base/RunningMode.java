/*
 * Reordering or inserting constants changes the ordinals the native library receives.
 */
package com.alvaza.infer.internal.base;

/**
 * What inference runs on: single pictures, video frames in order, or a live camera stream. The
 * ordinal is handed to the native library.
 */
public enum RunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM
}
