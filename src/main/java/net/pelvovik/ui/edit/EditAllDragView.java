/*
 * Adds a selected state and a word id to the text frame. Selecting stores the id and sets the
 * frame without change callbacks; deselecting clears the id and empties the rectangle. Nothing is
 * drawn while unselected.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 书页上的拖动框：同 EditDragView，另记住选中的文字 id（wordId，-1 为没有选中）。
 * 翻页、增删页时 setCheckedPosition() 取消选中；setCheckedStart() 回到初始（未选中、隐藏框）。
 */
public class EditAllDragView extends EditDragView {

    /** 选中的文字 id，-1 为没有 */
    public int wordId = -1;
    private boolean mChecked = false;

    public EditAllDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 选中文字 id，并显示它的框 */
    public void setChecked(int id, RectF rect, float angle) {
        wordId = id;
        mChecked = true;
        setData(rect, angle);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** 取消选中 */
    public void setCheckedPosition() {
        wordId = -1;
        mChecked = false;
        // Emptying the rectangle also stops the base drawing. Later touches meet an empty frame,
        // so no down counts as inside.
        mRect.setEmpty();
        invalidate();
    }

    /** 初始状态 */
    public void setCheckedStart() {
        setCheckedPosition();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mChecked) {
            super.onDraw(canvas);
        }
    }
}
