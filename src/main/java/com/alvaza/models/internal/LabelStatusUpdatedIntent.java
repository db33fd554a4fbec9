/*
 * Builds one action per label, so a receiver registered for one label's action gets only that
 * label's updates. The label object itself travels in a plain field beside the action.
 */
package com.alvaza.models.internal;

import android.content.Intent;

import com.alvaza.internal.editor.modal.M;

/**
 * Posted when the engine has laid out a text label (its size is now known). The action names
 * the label, so each caption listens for its own labels.
 */
public class LabelStatusUpdatedIntent extends Intent {
    private static final String ACTION_PREFIX = "com.alvaza.action.LABEL_STATUS_UPDATED.";
    private M media;

    /** The action posted for label. */
    public static String create(M label) {
        // A null label maps to id 0, giving the prefix followed by "0".
        return ACTION_PREFIX + (label != null ? label.getNativeId() : 0);
    }

    /** Points the intent at label: its action and its media. */
    public LabelStatusUpdatedIntent setMedia(M label) {
        media = label;
        setAction(create(label));
        return this;
    }

    /** The label that was laid out. */
    public M getMedia() {
        return media;
    }
}
