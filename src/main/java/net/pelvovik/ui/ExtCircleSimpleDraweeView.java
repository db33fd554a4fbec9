/*
 * Image view that clips its normal image drawing to the largest centered circle and, when checked,
 * strokes a colored ring on that circle. The canvas state is saved and restored around
 * super.onDraw so the ring itself is drawn unclipped.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片；选中时画外圈。
 */
public class ExtCircleSimpleDraweeView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked = false;

    public ExtCircleSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(0xFFFE5E5E);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side, so non-square views still get a round image.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        int save = canvas.save();
        // Path clipping limits the image to the circle, leaving everything outside it undrawn.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // Restoring before the ring keeps the border from being cut by the clip.
        canvas.restoreToCount(save);
        if (mChecked) {
            // The ring is pulled in by half its stroke width so the whole stroke stays inside the
            // circle and the view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);
        }
    }
}
