/*
 * Cross-fade transition: hands KIND_OVERLAP and the duration to the shader base, adding nothing.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The two scenes cross-fade.
 */
public class TOverlap extends TCustomShaderBase {

    public TOverlap(MGroup first, MGroup second, int durationMs) {
        super(first, second, KIND_OVERLAP, durationMs);
    }
}
