/*
 * Clips its image to a rounded rectangle of cornerRadius. It then draws the half-transparent veil
 * over the top part while progress is between 0 and 99, and last the border, outside the clip,
 * when checked. The setters only store a value and invalidate, so each change shows at the next
 * onDraw.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A rounded-corner thumbnail of a list item: a border when chosen, and a download progress
 * (0..100) shown as a dark veil that shrinks; negative progress shows none.
 */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public boolean checked = false;
    public int progress = -1;
    public float cornerRadius;

    public ExtRoundRectSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 4 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        veilPaint.setColor(0x80000000);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setProgress(int progress) {
        // Only values above 100 are cut to 100; negative values pass through unchanged and hide
        // the veil.
        this.progress = Math.min(100, progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The clip path is rebuilt on each draw from the current size, so a resize or a new
        // cornerRadius takes effect.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (progress >= 0 && progress < 100) {
            // The veil covers the top (100 - progress) percent and so shrinks downwards: a height
            // of 200 with progress 25 gives 150 px, and at 100 nothing is drawn.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, veilPaint);
        }
        canvas.restore();
        if (checked) {
            // Restoring the canvas first keeps the border from being clipped, and insetting by
            // half the stroke keeps the whole line inside the view.
            float inset = borderPaint.getStrokeWidth() / 2;
            bounds.inset(inset, inset);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
