/*
 * Draws up to two guide lines, one vertical and one horizontal, through its own centre, each
 * switched on or off independently. setVerticalLine and setHorizontalLine are aliases for the
 * visibility setters, and onDraw reads the two flags on every frame.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guide lines shown while a picture is dragged: a vertical and a horizontal line through the
 * centre, each shown when the picture's centre meets it.
 */
public class DragBorderLineView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean verticalVisible = false;
    public boolean horizontalVisible = false;

    public DragBorderLineView(Context context) {
        this(context, null);
    }

    public DragBorderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFD400);
        // The stroke width equals the density, i.e. one density-independent pixel.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVerticalVisible(boolean visible) {
        // A redraw is requested only when the flag actually changes, so callers can set it on
        // every move event without extra drawing.
        if (verticalVisible != visible) {
            verticalVisible = visible;
            invalidate();
        }
    }

    public void setHorizontalVisible(boolean visible) {
        if (horizontalVisible != visible) {
            horizontalVisible = visible;
            invalidate();
        }
    }

    public void setVerticalLine(boolean visible) {
        setVerticalVisible(visible);
    }

    public void setHorizontalLine(boolean visible) {
        setHorizontalVisible(visible);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (verticalVisible) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        }
        if (horizontalVisible) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
    }
}
