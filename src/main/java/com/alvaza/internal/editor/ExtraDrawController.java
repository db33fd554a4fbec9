package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.MediaObject2;

/**
 * 额外绘制控制器
 */
public interface ExtraDrawController {

    /**
     * 设置额外绘制监听器
     *
     * @param extraDrawListener 监听器
     */
    void setExtraDrawListener(final EnhanceVideoEditor.ExtraDrawListener extraDrawListener);

    /**
     * 设置额外绘制启用或禁用
     */
    void setDrawEnabled(boolean draw);

    /**
     * 判断指定的对象是否可以进行额外绘制
     */
    boolean canDraw(MediaObject2 obj);
}
