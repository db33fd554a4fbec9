/*
 * Draws state marks over the image that AppCompatImageView already paints: a yellow stroked frame
 * while checked and a small white dot near the top-right corner while osd is set. Both setters
 * invalidate only on a real change. onDraw reads both flags every time, so the two marks are
 * independent of each other.
 */
package net.dalrivio.lite.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The icon of a region in the watermark list: a frame when it is the checked one, a dot when the
 * play position is inside its time range.
 */
public class OSDCheckSimpleView extends AppCompatImageView {

    public boolean checked;
    public boolean osd;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OSDCheckSimpleView(Context context) {
        this(context, null);
    }

    public OSDCheckSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, converted to pixels with the display density.
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFFFFD500);
        dotPaint.setColor(Color.WHITE);
    }

    public void setChecked(boolean checked) {
        // Skipping equal values avoids needless redraws.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /** @param osd true while the play position is in the region's time range */
    public void setOsd(boolean osd) {
        if (this.osd != osd) {
            this.osd = osd;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = framePaint.getStrokeWidth();
        // Insetting by half the stroke keeps the whole frame line inside the view; drawn on the
        // edge, half of it would be clipped.
        if (checked) {
            canvas.drawRect(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2, framePaint);
        }
        if (osd) {
            float r = 3 * getResources().getDisplayMetrics().density;
            // The dot has a 3 dp radius and its centre sits two radii from the right and top
            // edges, leaving a gap of one radius.
            canvas.drawCircle(getWidth() - 2 * r, 2 * r, r, dotPaint);
        }
    }
}
