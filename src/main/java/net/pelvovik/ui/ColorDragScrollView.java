/*
 * Thin subclass that passes the two-argument constructor to its parent class and adds nothing
 * else.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可拖动选色的色条（与 net.dalrivio.publik.ui.ColorDragScrollView 同一控件）。
 */
public class ColorDragScrollView extends net.dalrivio.publik.ui.ColorDragScrollView {

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
