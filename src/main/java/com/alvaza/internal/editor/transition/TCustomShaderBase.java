/*
 * Shared base of the shader transitions. Each subclass passes one KIND_* number, which the
 * constructor stores and sends to native_setData under KEY_MAIN_DATA after setting the duration;
 * subclasses add their own data only once this constructor returns. setCoreDecode mirrors its flag
 * under KEY_FLAG_DATA as 1 or 0, and prepareRanges reports readiness only when both sides are
 * found.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;

/**
 * A transition between two scene groups that the engine draws with one of its shaders: the
 * kind is handed to the engine as a number, with the transition's length (ms).
 */
public abstract class TCustomShaderBase extends T {
    /**
     * Kind numbers are passed unchanged to native_setData, and each subclass uses a different one.
     */
    protected static final int KIND_OVERLAP = 1;
    protected static final int KIND_BLINK_BLACK = 2;
    protected static final int KIND_BLINK_WHITE = 3;
    protected static final int KIND_UP = 4;
    protected static final int KIND_DOWN = 5;
    protected static final int KIND_LEFT = 6;
    protected static final int KIND_RIGHT = 7;
    protected static final int KIND_GRAY = 8;
    protected static final int KIND_CUSTOM = 9;

    private final int kind;
    /**
     * Defaults to false and is sent to the engine only once setCoreDecode is called.
     */
    private boolean coreDecode;

    protected TCustomShaderBase(MGroup first, MGroup second, int kind, int durationMs) {
        super(first, second);
        this.kind = kind;
        setDuration(durationMs);
        native_setData(KEY_MAIN_DATA, kind);
    }

    public int getKind() {
        return kind;
    }

    /** Whether the engine decodes the two sides itself (true) or gets their frames. */
    public void setCoreDecode(boolean coreDecode) {
        this.coreDecode = coreDecode;
        native_setData(KEY_FLAG_DATA, coreDecode ? 1 : 0);
    }

    public boolean isCoreDecode() {
        return coreDecode;
    }

    /** The transition can run once both sides are there. */
    @Override
    public boolean prepareRanges(EnhanceVideoEditor editor) {
        return findFirst(true) != null && findSecond(true) != null;
    }
}
