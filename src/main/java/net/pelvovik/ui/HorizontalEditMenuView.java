/*
 * An edit-menu button for tablets with the icon beside the text. It extends EditMenuView, centers
 * its content vertically at the start edge, and overrides applyDrawable to put the drawable in the
 * start compound slot.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 平板的编辑菜单按钮：图标在左，文字在右。
 */
public class HorizontalEditMenuView extends EditMenuView {

    public HorizontalEditMenuView(Context context) {
        this(context, null);
    }

    public HorizontalEditMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    @Override
    protected void applyDrawable(Drawable drawable) {
        // The relative start slot puts the icon on the left in left-to-right layouts and on the
        // right in right-to-left layouts, at the drawable's intrinsic size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }
}
