/*
 * Closes the setup of an export configuration without changing it: apply reads and writes nothing,
 * so info stays exactly as it was passed in.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.MediaInfo2;

/**
 * The last step of setting up an export configuration. This build keeps no saved encoder
 * settings to merge in, so the configuration is left as the caller made it and the encoder picks
 * any profile that was not set.
 */
public final class ConfigSync {
    private ConfigSync() {
    }

    public static void apply(MediaInfo2 info) {
        // Nothing saved to merge in this build.
    }
}
