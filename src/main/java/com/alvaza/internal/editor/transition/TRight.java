/*
 * Push-right transition: hands KIND_RIGHT and the duration to the shader base, with no data of its
 * own.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The next scene pushes in from the left, moving right.
 */
public class TRight extends TCustomShaderBase {

    public TRight(MGroup first, MGroup second, int durationMs) {
        super(first, second, KIND_RIGHT, durationMs);
    }
}
