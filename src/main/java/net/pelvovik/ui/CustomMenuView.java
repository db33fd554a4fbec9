/*
 * FrameLayout subclass that forwards the two-argument constructor and adds no layout or touch
 * behavior.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 拍摄页的菜单容器。
 */
public class CustomMenuView extends FrameLayout {

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
