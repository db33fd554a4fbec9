/*
 * Draws one color swatch centered in the view, as a circle or a small-radius rounded square. The
 * "none" item shows a red diagonal slash over white, and a checked swatch gets a white ring. Each
 * setter stores its value and invalidates, and onDraw reads all four fresh every frame.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 颜色块：圆形或圆角方形；选中时外圈描边；none 时画一条斜线表示“无颜色”。
 */
public class ColorView extends View {

    public enum MODE {
        Circle,
        Rectangle
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final float mDensity;
    private int mColor = 0xFFFFFFFF;
    private boolean mChecked = false;
    private boolean mNone = false;
    private MODE mMode = MODE.Circle;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * mDensity);
        mBorderPaint.setColor(0xFFFFFFFF);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** “无颜色”项 */
    public void setNone(boolean none) {
        mNone = none;
        invalidate();
    }

    public void setMode(MODE mode) {
        mMode = mode == null ? MODE.Circle : mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 4 * mDensity;
        // The swatch uses the largest centered square. A 120x100 view gives size 100 with l = 10
        // and t = 0, and the fill is then inset by a 4dp gap on every side to leave room for the
        // ring.
        float size = Math.min(getWidth(), getHeight());
        float l = (getWidth() - size) / 2f, t = (getHeight() - size) / 2f;
        mRectF.set(l + gap, t + gap, l + size - gap, t + size - gap);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mNone ? 0xFFFFFFFF : mColor);
        // Circle mode uses half the inset width, which turns the rounded rect into a circle;
        // rectangle mode uses a fixed 3dp corner.
        float radius = mMode == MODE.Circle ? mRectF.width() / 2 : 3 * mDensity;
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        if (mNone) {
            mPaint.setColor(0xFFFE5E5E);
            mPaint.setStrokeWidth(2 * mDensity);
            // The slash runs from top-right to bottom-left, pulled in by radius/3 so that in
            // circle mode its ends stay inside the disc. The stroke width set just before matters
            // only for this line, since the fill above uses FILL style.
            canvas.drawLine(mRectF.right - radius / 3, mRectF.top + radius / 3, mRectF.left + radius / 3, mRectF.bottom - radius / 3, mPaint);
        }
        if (mChecked) {
            float half = mBorderPaint.getStrokeWidth() / 2;
            // The ring rect is inset by half the stroke width so the whole stroke stays inside the
            // view bounds, with the gap between ring and fill.
            mRectF.set(l + half, t + half, l + size - half, t + size - half);
            float r = mMode == MODE.Circle ? mRectF.width() / 2 : 4 * mDensity;
            canvas.drawRoundRect(mRectF, r, r, mBorderPaint);
        }
    }
}
