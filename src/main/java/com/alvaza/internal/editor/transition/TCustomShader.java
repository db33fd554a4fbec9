/*
 * Custom-shader transition: besides the base's kind number, it keeps the filter id and its
 * parameters. It sends the id under KEY_SUB_DATA and, when parameters are given, serialises them
 * into a ParcelBuffer and sends the marshalled bytes under KEY_EXTRA_DATA.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

import app.media.ParcelBuffer;

/**
 * A transition drawn by a registered custom shader filter, with its parameters.
 */
public class TCustomShader extends TCustomShaderBase {
    private final int filterId;
    private final VisualM.EffectParams params;

    public TCustomShader(MGroup first, MGroup second, int filterId, VisualM.EffectParams params, int durationMs) {
        super(first, second, KIND_CUSTOM, durationMs);
        this.filterId = filterId;
        this.params = params;
        native_setData(KEY_SUB_DATA, filterId);
        // With null params nothing is sent under KEY_EXTRA_DATA, and getParams then returns null.
        if (params != null) {
            ParcelBuffer buffer = ParcelBuffer.create();
            try {
                params.write(buffer);
                native_setData(KEY_EXTRA_DATA, buffer.marshall());
            } finally {
                // Released in finally so the buffer is freed even when write or native_setData
                // throws.
                buffer.release();
            }
        }
    }

    public int getFilterId() {
        return filterId;
    }

    public VisualM.EffectParams getParams() {
        return params;
    }
}
