/*
 * Push-up transition: hands KIND_UP and the duration to the shader base, with no data of its own.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The next scene pushes in from the bottom, moving up.
 */
public class TUp extends TCustomShaderBase {

    public TUp(MGroup first, MGroup second, int durationMs) {
        super(first, second, KIND_UP, durationMs);
    }
}
