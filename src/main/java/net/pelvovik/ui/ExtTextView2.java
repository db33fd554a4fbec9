/*
 * A text view for the batch-edit list that switches fake-bold rendering on its paint together with
 * the selected state, so selected items are drawn bold.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 批量编辑列表里的文字：选中时加粗。
 */
public class ExtTextView2 extends AppCompatTextView {

    public ExtTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Fake bold is applied to the existing paint, so the typeface does not change and the text
        // width stays the same as with the regular style.
        getPaint().setFakeBoldText(selected);
        invalidate();
    }
}
