/*
 * LinearLayout usable as a Checkable: setChecked stores the flag, marks the layout itself selected
 * and walks its descendants so their selected-state drawables and colors follow.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 当单选按钮用的 LinearLayout：setChecked 设置自己和所有子控件的选中状态（子控件按 selected 换图、换色）。
 */
public class RBLinearLayout extends LinearLayout implements Checkable {

    private boolean mChecked = false;

    public RBLinearLayout(Context context) {
        super(context);
    }

    public RBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        apply(this, checked);
    }

    /**
     * Depth-first walk. Every child gets setSelected. Checkable children also get setChecked and
     * are not descended into; other ViewGroups are walked recursively.
     */
    private static void apply(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setSelected(checked);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                apply((ViewGroup) child, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the descendants are updated too.
        setChecked(!mChecked);
    }
}
