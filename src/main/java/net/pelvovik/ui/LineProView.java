/*
 * A horizontal progress bar with a fixed maximum of 100. setProgress clamps and stores the value.
 * onDraw paints a full-width track and then a fill whose width is proportional to progress, both
 * with fully rounded ends.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横条进度（上传草稿）：progress / maxProgress 画成圆角进度条。
 */
public class LineProView extends View {

    private static final float MAX_PROGRESS = 100f;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private float mProgress = 0;

    public LineProView(Context context) {
        this(context, null);
    }

    public LineProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(0x33FFFFFF);
        mPaint.setColor(0xFFFE5E5E);
    }

    public float getMaxProgress() {
        return MAX_PROGRESS;
    }

    public void setProgress(float progress) {
        // Values are clamped to 0..100. For example, 150 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both bars rounded ends.
        float r = getHeight() / 2f;
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, r, r, mBgPaint);
        // The fill width is width * progress / 100. For example, a 300 px view at progress 40
        // fills 120 px.
        mRectF.set(0, 0, getWidth() * mProgress / MAX_PROGRESS, getHeight());
        canvas.drawRoundRect(mRectF, r, r, mPaint);
    }
}
