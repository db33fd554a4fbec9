/*
 * Offers the existing double-headed drag bar in this package with only the two-argument layout
 * constructor and adds no behaviour.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 入场、出场动画时长的双头拖动条（与 net.dalrivio.publik.ui.edit.DoubleHeadedDragBar 同一控件）。
 */
public class DoubleHeadedDragBar extends net.dalrivio.publik.ui.edit.DoubleHeadedDragBar {

    public DoubleHeadedDragBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
