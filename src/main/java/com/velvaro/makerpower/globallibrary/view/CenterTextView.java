/*
 * Centres a compound drawable and its text as one block by shifting the canvas before the stock
 * text view draws. A left drawable takes precedence; a top drawable is used only when there is no
 * left one.
 */
package com.velvaro.makerpower.globallibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose left or top drawable stays next to its text with the two centred together
 * (the cover menu's "add text" button).
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // The block is text, drawable and gap, and the shift is half the free width: a 300 px
            // wide view with no padding, 100 px text, a 24 px drawable and an 8 px gap gives 132
            // and a shift of 84.
            float content = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // save and restore keep the shift from reaching anything drawn later.
            canvas.save();
            // The floor of 0 stops a negative shift when the block is wider than the view.
            canvas.translate(Math.max(0f, (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2f), 0);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        if (top != null) {
            // This is the height of the laid-out lines, each taken at the line height.
            float textHeight = getLineCount() * getLineHeight();
            float content = textHeight + top.getIntrinsicHeight() + getCompoundDrawablePadding();
            canvas.save();
            canvas.translate(0, Math.max(0f, (getHeight() - getPaddingTop() - getPaddingBottom() - content) / 2f));
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }
}
