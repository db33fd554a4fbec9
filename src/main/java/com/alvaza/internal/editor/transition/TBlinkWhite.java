/*
 * Blink-white transition: passes KIND_BLINK_WHITE and the duration to the shader base and adds
 * nothing else.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The picture flashes white between the scenes.
 */
public class TBlinkWhite extends TCustomShaderBase {

    public TBlinkWhite(MGroup first, MGroup second, int durationMs) {
        super(first, second, KIND_BLINK_WHITE, durationMs);
    }
}
