/*
 * Holds a glow mode, a color and a flag for using that color, and turns them into the visual
 * filter that CaptionItem.getLabelObject attaches to its label. Only MODE_1 and MODE_2 produce a
 * glow; any other mode gives a filter with mode 0, the same filter CaptionItem builds when no glow
 * config is set.
 */
package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.VisualM;

import glow.GlowModes;

/**
 * 发光效果配置类
 */
public class GlowConfig {
    public static final int MODE_1 = 0;
    public static final int MODE_2 = 1;

    private int color;
    public boolean useSetColor = false;

    private int mode;

    public GlowConfig(int mode) {
        this.mode = mode;
    }

    /**
     * 将 Glow Config 信息转换为 Visual Filter
     */
    public VisualM.EffectParams toVisualFilter() {
        VisualM.EffectParams filter = new VisualM.EffectParams();
        if (mode == MODE_1 || mode == MODE_2) {
            filter.mode = GlowModes.toEffectMode(mode);
            // The flag is always written as 1 or 0, but lightColor is added only when it is true,
            // so otherwise the filter carries no color.
            filter.put("useSetColor", useSetColor ? 1f : 0f);
            if (useSetColor) {
                filter.put("lightColor", color);
            }
        } else {
            filter.mode = 0;
        }
        return filter;
    }

    /**
     * Returns a separate instance with the same mode, color and flag; CaptionItem.copy does not
     * call it and shares the reference instead.
     */
    public GlowConfig copy() {
        GlowConfig glow = new GlowConfig(mode);
        glow.setColor(color);
        glow.setUseSetColor(useSetColor);
        return glow;
    }

    public int getColor() {
        return color;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 设置光照颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置光晕效果模式
     *
     * @param mode {@link #MODE_1} ，{@link #MODE_2} ,其他值表示不发光
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 是否使用 {@link #color} 作为发光颜色，默认false
     */
    public void setUseSetColor(boolean useSetColor) {
        this.useSetColor = useSetColor;
    }

    @Override
    public String toString() {
        return "GlowConfig{" +
                "mode=" + mode +
                ", color=" + color +
                ", useSetColor=" + useSetColor +
                '}';
    }
}
