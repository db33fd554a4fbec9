/*
 * A color stop, a color with an optional factor, that CaptionItem places into its fill and outline
 * color lists.
 */
package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.LabelTextStyle;

public class EffectColor extends LabelTextStyle.ColorStop {

    public EffectColor(int color) {
        super(color);
    }

    public EffectColor(int color, float factor) {
        super(color, factor);
    }
}
