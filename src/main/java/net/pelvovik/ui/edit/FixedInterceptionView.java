/*
 * Overlay for a fixed-length trim. The middle of the view is the trim window; equal margins from
 * getLeftValue are shaded on both sides, a border surrounds the window, and a line marks playback
 * progress inside it. init sets the trim length and returns the seconds per thumbnail that make
 * the window span exactly that length. setProgress then places the line by its share of the trim
 * length.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.pelvovik.utils.EditValueUtils;

/**
 * 固定时长截取框：盖在时间轴上，中间一段为截取窗口（左右留 leftValue），窗口外画阴影，
 * 窗口里画播放进度。init(截取时长) 返回使窗口正好代表该时长的每格秒数（ITEM_TIME）。
 */
public class FixedInterceptionView extends View {

    private final Paint mShadowPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final float mDensity;
    private int mTrimTime = 0;
    private int mProgress = 0;

    public FixedInterceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mShadowPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * mDensity);
        mBorderPaint.setColor(0xFFFE5E5E);
        mProgressPaint.setColor(0xFFFFFFFF);
        mProgressPaint.setStrokeWidth(2 * mDensity);
    }

    public void setShadowColor(int color) {
        mShadowPaint.setColor(color);
        invalidate();
    }

    /** 窗口左边（= 右边留白） */
    public float getLeftValue() {
        // At least 20 dp or 10% of the width, whichever is larger: width 1080 at density 3 gives
        // max(60, 108) = 108.
        return Math.max(20 * mDensity, getWidth() * 0.1f);
    }

    private float windowWidth() {
        // Kept at least 1 px, so the division in init never hits zero on a narrow or not yet
        // laid-out view.
        return Math.max(1, getWidth() - 2 * getLeftValue());
    }

    /**
     * @param trimTime 截取时长（毫秒）
     * @return 每个缩略图（THUMB_WIDTH 像素）代表的秒数
     */
    public float init(int trimTime) {
        // At least 1 ms, so the progress division in onDraw is never by zero.
        mTrimTime = Math.max(1, trimTime);
        mProgress = 0;
        invalidate();
        // Seconds per window pixel times THUMB_WIDTH: with 15000 ms over an 864 px window, each
        // pixel is 15/864 s.
        return mTrimTime / 1000f * EditValueUtils.THUMB_WIDTH / windowWidth();
    }

    /** 窗口内的播放位置（相对截取起点，毫秒） */
    public void setProgress(int progress) {
        // Clamped to 0..trim length, so the line stays within the window.
        mProgress = Math.max(0, Math.min(mTrimTime, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getLeftValue();
        float right = getWidth() - left;
        canvas.drawRect(0, 0, left, getHeight(), mShadowPaint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), mShadowPaint);
        // Inset by half the stroke, so the top and bottom border lines are not clipped.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRectF.set(left, half, right, getHeight() - half);
        canvas.drawRect(mRectF, mBorderPaint);
        if (mTrimTime > 0) {
            // Example: left 108, window 864, progress 7500 of 15000: x = 108 + 432 = 540.
            float x = left + windowWidth() * mProgress / mTrimTime;
            canvas.drawLine(x, 0, x, getHeight(), mProgressPaint);
        }
    }
}
