/*
 * Push-down transition: hands KIND_DOWN and the duration to the shader base, with no data of its
 * own.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The next scene pushes in from the top, moving down.
 */
public class TDown extends TCustomShaderBase {

    public TDown(MGroup first, MGroup second, int durationMs) {
        super(first, second, KIND_DOWN, durationMs);
    }
}
