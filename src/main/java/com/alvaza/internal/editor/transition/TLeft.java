/*
 * Push-left transition: hands KIND_LEFT and the duration to the shader base, with no data of its
 * own.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The next scene pushes in from the right, moving left.
 */
public class TLeft extends TCustomShaderBase {

    public TLeft(MGroup first, MGroup second, int durationMs) {
        super(first, second, KIND_LEFT, durationMs);
    }
}
