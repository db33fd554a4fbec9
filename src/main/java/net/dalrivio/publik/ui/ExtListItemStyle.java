package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a style list item: filled with the back colour, which the adapter changes when
 * the item is chosen.
 */
public class ExtListItemStyle extends FrameLayout {
    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtListItemStyle(Context context) {
        this(context, null);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        backPaint.setColor(0);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, backPaint);
        super.onDraw(canvas);
    }
}
