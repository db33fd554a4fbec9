/*
 * FrameLayout subclass that only forwards the two-argument constructor; all layout and touch
 * handling is FrameLayout's own.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 均衡器的弹出层容器：点在子控件外时不拦截。
 */
public class EqualizerPopLayout extends FrameLayout {

    public EqualizerPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
