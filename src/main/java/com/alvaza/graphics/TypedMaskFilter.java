/*
 * Carries a filter id and optional effect parameters for the engine to run; the class applies
 * nothing itself.
 */
package com.alvaza.graphics;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * A mask filter that the engine runs by filter id, with its parameters.
 */
public class TypedMaskFilter extends android.graphics.MaskFilter {
    private final int filterId;
    private VisualM.EffectParams params;

    public TypedMaskFilter(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterId() {
        return filterId;
    }

    public VisualM.EffectParams getParams() {
        return params;
    }

    /**
     * Returns this so a filter can be built in one expression; params stays null until it is set.
     */
    public TypedMaskFilter setParams(VisualM.EffectParams params) {
        this.params = params;
        return this;
    }
}
