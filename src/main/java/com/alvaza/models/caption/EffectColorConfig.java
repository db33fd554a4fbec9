/*
 * Color style that CaptionItem.refreshEffect builds for outlines and that
 * EffectConfig.addColorConfig appends to the outline list. Most methods forward to the base
 * style's setters under other names, while addColor(EffectColor) appends the stop straight to the
 * inherited colors list.
 */
package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.LabelTextStyle;

public class EffectColorConfig extends LabelTextStyle.ColorStyle {
    @Override
    public LabelTextStyle.ColorStyle addColor(int color, float factor) {
        return super.addColor(color, factor);
    }

    public void setColorAngle(float angle) {
        super.setColorAngleFactor(angle);
    }

    public void addColor(EffectColor color) {
        colors.add(color);
    }

    public void setColorAngle(float angle, float directionX, float directionY) {
        super.setColorAngleFactor(angle, directionX, directionY);
    }

    /**
     * 同 setGradient(,)
     */
    public void gradient(boolean isTwoColor) {
        setGradient(isTwoColor);
    }

    /**
     * 同 setOutlineWidth(,)
     */
    public void setOutline(float param) {
        setOutlineWidth(param);
    }
}
