/*
 * Defines one callback per audio source, each given 16-bit samples and a length.
 */
package com.alvaza.internal;

/**
 * Receives the captured PCM of the microphone and of the device's own playback.
 */
public interface PcmDataCallback {

    void onMicData(short[] data, int length);

    void onPlaybackData(short[] data, int length);
}
