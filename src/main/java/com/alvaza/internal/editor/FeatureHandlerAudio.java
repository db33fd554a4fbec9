/*
 * Reads the device's output audio properties through AudioManager and falls back to fixed values
 * whenever any step is missing or fails.
 */
package com.alvaza.internal.editor;

import android.content.Context;
import android.media.AudioManager;

/**
 * Answers the engine's questions about the audio output (feature 3).
 * <ul>
 * <li>message 1: the output sample rate in Hz (44100 when unknown)</li>
 * <li>message 2: the output frames per buffer (192 when unknown)</li>
 * </ul>
 */
public class FeatureHandlerAudio implements EnhanceVideoEditor.FeatureHandler {
    @Override
    public int getFeatureId() {
        return 3;
    }

    @Override
    public Object onNativeEvent(int what, int arg, Object data) {
        if (what == 1) {
            return readProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE, 44100);
        } else if (what == 2) {
            return readProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER, 192);
        }
        return null;
    }

    private static int readProperty(String name, int fallback) {
        // Falls back when there is no app context, no audio service, or a property value that
        // parseInt rejects; a null or non-numeric string throws NumberFormatException, a
        // RuntimeException, and is caught below.
        Context context = EnhanceVideoEditor.getAppContext();
        if (context == null) {
            return fallback;
        }
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(manager.getProperty(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
