/*
 * Grey-map transition: it keeps the grey picture's path and hands it to addStringEntry with index
 * 0 and time 0, after the base has sent KIND_GRAY and the duration.
 */
package com.alvaza.internal.editor.transition;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The next scene is revealed through a grey-level picture: darker parts first.
 */
public class TGray extends TCustomShaderBase {
    private final String grayPath;

    public TGray(MGroup first, MGroup second, String grayPath, int durationMs) {
        super(first, second, KIND_GRAY, durationMs);
        this.grayPath = grayPath;
        addStringEntry(0, 0L, grayPath);
    }

    public String getGrayPath() {
        return grayPath;
    }
}
