/*
 * Measures with the width spec on both axes, so the height follows the width's rules: an exact
 * width of 300 px yields a 300×300 item.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表项外层：正方形（高 = 宽）。
 */
public class SpecialItemFrameLayout extends FrameLayout {

    public SpecialItemFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
