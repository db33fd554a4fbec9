/*
 * Builds a transition between two groups on the custom shader base, using the blink-black kind and
 * a length in milliseconds.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The picture dips to black between the scenes.
 */
public class TBlinkBlack extends TCustomShaderBase {

    public TBlinkBlack(MGroup first, MGroup second, int durationMs) {
        super(first, second, KIND_BLINK_BLACK, durationMs);
    }
}
