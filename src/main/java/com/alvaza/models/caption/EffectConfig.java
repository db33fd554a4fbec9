/*
 * Text style builder holding a caption's fill colors (normal), its list of outline styles and an
 * optional per-letter image setting (diffConfig), which CaptionItem passes to the label as its
 * style. Most methods forward to the inherited builder under shorter names. CaptionItem writes and
 * copies it with Parcel serialization, so it and all it holds must remain serializable.
 */
package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.LabelTextStyle;

public class EffectConfig extends LabelTextStyle.TextStyleBuilder {

    public EffectConfig() {
    }

    public EffectConfig(int color) {
        super(color);
    }

    public void setShadow(float radius, float ratio, float angle) {
        setShadowLayer(radius, ratio, angle);
    }

    public void setShadow(float radius, float colorAlpha, float ratio, EffectConfig style) {
        setShadowLayer(radius, colorAlpha, ratio, style);
    }

    /**
     * @see LabelTextStyle.TextStyleBuilder#setTextBackground(String, float, float)
     */
    @Override
    public EffectConfig setTextBackground(String align, float spacing, float padding) {
        super.setTextBackground(align, spacing, padding);
        return this;
    }

    /**
     * 对于颜色，此效果，首位定义原始边框颜色
     * <p>
     *
     * @see LabelTextStyle.ColorStyle
     */
    public void addColorConfig(EffectColorConfig colorStyle) {
        // Appended after any existing styles; when outlining is on, CaptionItem.refreshEffect
        // replaces the first style with the caption's outline color and width, so the first entry
        // acts as the base border.
        outlines.add(colorStyle);
    }

    /**
     * 对于颜色，此效果，首位定义原始字体颜色
     * <p>
     * {@code EffectColorConfig style = new EffectColorConfig();
     * <br>style.gradient(false);
     * <br>style.addColor(Color.RED, 0);
     * <br>effectConfig.addNormalColor(Color.BLUE, 0.1f);
     * <br>effectConfig.addNormalColor(Color.GREEN, 0.8f);
     * <br>effectConfig.addColorConfig(style);
     * }
     *
     * @param color  颜色
     * @param factor 范围0~1
     */
    public void addNormalColor(int color, float factor) {
        // Adds a fill stop; the first stop is overwritten by CaptionItem.setTextColor and
        // refreshEffect, and CaptionItem.setEffectConfig reads it back as the text color.
        normal.addColor(color, factor);
    }

    public void addShadow(float radius, float alpha, float angle, EffectConfig shadow) {
        addShadowLayer(radius, alpha, angle, shadow);
    }

    /**
     * 字体差异化效果的配置，查看{@link EffectDiffConfig}
     */
    public void setEffectDiffConfig(EffectDiffConfig diffConfig) {
        this.diffConfig = diffConfig;
    }

    /**
     * @param gradient 是否渐变
     */
    public void setNormalGradient(boolean gradient) {
        super.normal.setGradient(gradient);
    }

    @Override
    public String toString() {
        return "EffectConfig{" +
                "hash=" + hashCode() +
                ", normal=" + normal +
                ", outlines=" + outlines +
                ", diffConfig=" + diffConfig +
                '}';
    }
}
