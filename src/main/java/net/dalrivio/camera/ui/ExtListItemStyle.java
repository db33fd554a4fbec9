/*
 * Draws a white rounded outline inside its bounds only while selected, sized in
 * density-independent units.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn around the selected item of a material list.
 */
public class ExtListItemStyle extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float radius;

    public ExtListItemStyle(Context context) {
        this(context, null);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 4 dp corner radius and 2 dp stroke, turned into pixels with the display density.
        radius = 4 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so the outline appears or disappears at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // The stroke is centred on the path, so insetting by half its width keeps it inside
            // the view; at density 3 the 6 px stroke on a 100×100 view uses rect (3, 3, 97, 97).
            float half = paint.getStrokeWidth() / 2;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
