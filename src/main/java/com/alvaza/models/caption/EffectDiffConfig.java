package com.alvaza.models.caption;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.LabelTextStyle;

/**
 * 常量：{@link #FLAG_REPEAT_LETTER}或者{@link #FLAG_ALL_LETTER}
 */
@Keep
public class EffectDiffConfig extends LabelTextStyle.ImageStyle {
    /**
     * Flag values for the three-argument constructor. The other constructors leave the flag to
     * LabelTextStyle.ImageStyle.
     */
    public static final int FLAG_ALL_LETTER = 1;
    public static final int FLAG_REPEAT_LETTER = 0;

    /**
     * @param temaPath 参照图片路径
     * @param width    每个文字所占据的宽度
     */
    public EffectDiffConfig(String temaPath, float width) {
        super(temaPath, width);
    }

    /**
     * @param temaPath 参照图片路径
     * @param width    每个文字所占据的宽度
     * @param flag     常量值 {@link #FLAG_REPEAT_LETTER}或者{@link #FLAG_ALL_LETTER}
     */
    public EffectDiffConfig(String temaPath, float width, int flag) {
        super(temaPath, width, flag);
    }

    /**
     * @param temaPath          参照图片路径
     * @param width             每个文字所占据的宽度
     * @param textAlpha         原文透明度
     * @param postion           水印位置
     * @param scaleWithFontSize 总宽度与字体的比例
     */
    public EffectDiffConfig(String temaPath, float width, float textAlpha, int postion, float scaleWithFontSize) {
        super(temaPath, width, textAlpha, postion, scaleWithFontSize);
    }
}
