/*
 * Draws the image as usual, then adds a white frame when checked and a small dot near the bottom
 * when both drawDots and belong are set. Each setter stores its flag and calls invalidate so the
 * overlay is redrawn. One paint is shared by both shapes.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An item icon that can be chosen (a frame around it) and can mark that it is in use on the
 * current clip ("belong": a dot under it, when dots are drawn).
 */
public class CheckSimpleView extends AppCompatImageView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean checked = false;
    public boolean belong = false;
    public boolean drawDots = false;

    public CheckSimpleView(Context context) {
        this(context, null);
    }

    public CheckSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // A 2 dp line; the frame inset and the dot's size and place are all derived from it.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBelong(boolean belong) {
        this.belong = belong;
        invalidate();
    }

    public void setIsDrawDots(boolean drawDots) {
        this.drawDots = drawDots;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        if (checked) {
            // The style is set before each shape because the shared paint may have been left in
            // the other style.
            paint.setStyle(Paint.Style.STROKE);
            // Inset by half the stroke so the line, which is centred on the rect's edge, stays
            // inside the view; with stroke 6 on a 100 px view the rect runs from 3 to 97.
            canvas.drawRect(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2, paint);
        }
        if (drawDots && belong) {
            paint.setStyle(Paint.Style.FILL);
            // The radius is one stroke and the centre two strokes above the bottom: stroke 6 on a
            // 100 px view puts the dot at (50, 88), reaching down to 94.
            canvas.drawCircle(getWidth() / 2f, getHeight() - stroke * 2, stroke, paint);
        }
    }
}
