/*
 * One intent is reused for each frame. update points it at the new frame and media, renames the
 * action after the media's native id and zeroes the result. The receiver then writes its answer
 * into the public result field.
 */
package com.alvaza.models.internal;

import android.content.Intent;

import com.alvaza.internal.editor.modal.M;
import com.alvaza.models.ExtraDrawFrame;

/**
 * Posted for each frame the engine offers for extra drawing: the action names the media drawn,
 * the intent carries the frame and its time, and the receiver leaves its result on it.
 */
public class ExtraDrawIntent extends Intent {
    private static final String ACTION_PREFIX = "com.alvaza.action.EXTRA_DRAW.";
    private ExtraDrawFrame frame;
    /** The frame's time (ms). */
    public long time;
    /** What the receiver returned for the frame. */
    public long result;

    /** The action posted for frames of media. */
    public static String actionFor(M media) {
        // Null media gives id 0; a media with native id 42 gives the prefix followed by 42.
        return ACTION_PREFIX + (media != null ? media.getNativeId() : 0);
    }

    /** Points the intent at a new frame of media; the result is cleared. */
    public ExtraDrawIntent update(M media, ExtraDrawFrame frame) {
        setAction(actionFor(media));
        this.frame = frame;
        // Cleared so the previous frame's result can't be read as this frame's. time is left alone
        // here and is set by the caller.
        result = 0;
        return this;
    }

    public ExtraDrawFrame getFrameId() {
        return frame;
    }
}
