/*
 * Draws a single stroked arc from the top, clockwise, covering progress out of max. setProgress
 * clamps the value into 0..max before it is drawn.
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
 * A download ring: progress from 0 to 100 drawn as an arc.
 */
public class RoundProgressBar extends View {
    public int progress = 0;
    public int max = 100;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0, so the sweep below
        // never passes a full circle or goes backwards.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // max stays 100 in this class, so the divisor is never zero; progress 25 sweeps 360 × 25 /
        // 100 = 90°.
        canvas.drawArc(rect, -90, 360f * progress / max, false, paint);
    }
}
