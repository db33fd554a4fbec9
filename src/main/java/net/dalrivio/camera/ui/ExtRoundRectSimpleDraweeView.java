/*
 * Draws an image clipped to a rounded rectangle and, while checked, strokes a white rounded border
 * over it. onDraw builds the clip path from the current size, lets the image draw inside it, and
 * restores the canvas so the border is not clipped. It then insets the shared rect and draws the
 * border. setChecked redraws only when the state really changes.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners that shows a border while checked.
 */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {
    public boolean checked = false;
    public float radius;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();

    public ExtRoundRectSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by screen density: at density 3 the corner radius is 18 px and
        // the stroke width set below is 6 px.
        radius = 6 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rect is rebuilt from the full size on every draw because the border step insets it;
        // without this reset the inset would add up frame after frame.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (checked) {
            // A stroke is centred on its path, so half of it would fall outside the view;
            // insetting by half the width (3 px for a 6 px stroke) keeps the whole border visible.
            float half = borderPaint.getStrokeWidth() / 2;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }
}
