/*
 * ExtPreviewFrameLayout that passes 3 to setAspectRatio at construction and otherwise keeps the
 * parent's behavior.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字体列表项：固定宽高比的 FrameLayout（默认 3:1）。
 */
public class ProportionFrameLayout extends ExtPreviewFrameLayout {

    public ProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAspectRatio(3);
    }
}
