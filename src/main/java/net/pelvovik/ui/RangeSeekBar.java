/*
 * Draws a millisecond range picker: a background track, the highlighted span between two handles,
 * a thin progress line and the handles, all placed by mapping values onto the padded width. A
 * press picks the nearer handle, and moves drag it with the finger. On release, progress snaps
 * back to the left handle before the range and the new play start are reported. The right handle
 * responds only after canTouchRight is called. setDuration should come before setHandleValue and
 * setProgress, because both clamp to the current duration.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间选择条（毫秒）：左右两个把手选出 [min, max]，中间画播放进度。
 * 按下回调 onActionDown(进度)；松手回调 onRangeSeekBarValuesChanged(min, max)，再 onPlay(min) 从新起点播放。
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, int minValue, int maxValue);

        void onActionDown(int progress);

        void onPlay(int progress);
    }

    /**
     * Which handle the current gesture drags; with NONE a press still reports down and release but
     * leaves the range unchanged.
     */
    private static final int NONE = 0, LEFT = 1, RIGHT = 2;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    protected final float mDensity;
    private Bitmap mHandle;
    private OnRangeSeekBarChangeListener mListener;

    protected int mDuration = 0;
    protected int mMinValue = 0;
    protected int mMaxValue = 0;
    protected int mProgress = 0;
    protected boolean mCanTouchRight = false;
    protected boolean mAutoScroll = false;
    private int mPressed = NONE;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(0x4DFFFFFF);
        mRangePaint.setColor(0x99FE5E5E);
        mProgressPaint.setColor(0xFFFFFFFF);
        mHandlePaint.setColor(0xFFFFFFFF);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setHandle(Bitmap handle) {
        mHandle = handle;
        invalidate();
    }

    /** 总时长（毫秒） */
    public void setDuration(int duration) {
        // Negative durations become 0; values already set are not re-clamped.
        mDuration = Math.max(0, duration);
        invalidate();
    }

    public int getDuration() {
        return mDuration;
    }

    /** 两个把手的值 */
    public void setHandleValue(int min, int max) {
        mMinValue = clamp(min);
        // Max is clamped, then raised to min if lower, so the range is never inverted: with
        // duration 10000, (5000, 3000) becomes 5000 to 5000.
        mMaxValue = Math.max(mMinValue, clamp(max));
        invalidate();
    }

    public int getMinValue() {
        return mMinValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    /** 播放进度回到左把手 */
    public void resetProgress() {
        mProgress = mMinValue;
        invalidate();
    }

    /** 拖动把手时进度跟着起点走 */
    public void setAutoScroll() {
        mAutoScroll = true;
    }

    /** 允许拖动右把手 */
    public void canTouchRight() {
        mCanTouchRight = true;
    }

    public void setProgress(int progress) {
        mProgress = clamp(progress);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(mDuration, value));
    }

    protected float handleWidth() {
        // The handle width is the bitmap's width, or 8 dp when no bitmap is set. It also sets the
        // track inset and feeds the touch target.
        return mHandle != null ? mHandle.getWidth() : 8 * mDensity;
    }

    private float left() {
        return getPaddingLeft() + handleWidth() / 2;
    }

    private float usable() {
        // Track length in pixels, never below 1, so valueOf never divides by zero.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - handleWidth());
    }

    protected float xOf(int value) {
        // Example: no padding, width 408 and density 1 give left 4 and usable 400. With duration
        // 10000, the value 2500 maps to 4 + 400 × 0.25 = 104.
        return mDuration <= 0 ? left() : left() + usable() * value / mDuration;
    }

    protected int valueOf(float x) {
        // Inverse of xOf, truncated and clamped: x 104 gives back 2500, and touches beyond either
        // end map to 0 or the duration.
        return clamp((int) ((x - left()) / usable() * mDuration));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float lh = 4 * mDensity;
        mRectF.set(left(), cy - lh / 2, left() + usable(), cy + lh / 2);
        canvas.drawRect(mRectF, mBgPaint);
        float l = xOf(mMinValue), r = xOf(mMaxValue);
        mRectF.set(l, cy - lh / 2, r, cy + lh / 2);
        canvas.drawRect(mRectF, mRangePaint);
        float px = xOf(mProgress);
        // The progress line is 2 dp wide and spans the full view height.
        canvas.drawRect(px - mDensity, 0, px + mDensity, getHeight(), mProgressPaint);
        drawHandle(canvas, l);
        drawHandle(canvas, r);
    }

    private void drawHandle(Canvas canvas, float x) {
        if (mHandle != null) {
            canvas.drawBitmap(mHandle, x - mHandle.getWidth() / 2f, (getHeight() - mHandle.getHeight()) / 2f, null);
        } else {
            float hw = handleWidth() / 2;
            canvas.drawRect(x - hw, 0, x + hw, getHeight(), mHandlePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dl = Math.abs(x - xOf(mMinValue));
                float dr = Math.abs(x - xOf(mMaxValue));
                // The hit zone is the handle width or 16 dp, whichever is larger, measured from
                // the handle centre.
                float slop = Math.max(handleWidth(), 16 * mDensity);
                // Right is taken only when it is strictly closer; when the handles overlap, dl
                // equals dr and the left handle wins.
                if (mCanTouchRight && dr <= slop && dr < dl) {
                    mPressed = RIGHT;
                } else if (dl <= slop) {
                    mPressed = LEFT;
                } else if (mCanTouchRight && dr <= slop) {
                    mPressed = RIGHT;
                } else {
                    mPressed = NONE;
                }
                if (mListener != null) {
                    // Reports the progress as it stood before this gesture.
                    mListener.onActionDown(mProgress);
                }
                if (getParent() != null) {
                    // Keeps ancestors from stealing the drag; returning true makes this view
                    // receive the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mPressed == LEFT) {
                    // The left handle cannot pass the right one; with auto-scroll the progress
                    // line follows it.
                    mMinValue = Math.min(valueOf(x), mMaxValue);
                    if (mAutoScroll) {
                        mProgress = mMinValue;
                    }
                } else if (mPressed == RIGHT) {
                    mMaxValue = Math.max(valueOf(x), mMinValue);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = NONE;
                // Release always restarts progress at the left handle and notifies, even when no
                // handle was dragged.
                mProgress = mMinValue;
                invalidate();
                if (mListener != null) {
                    mListener.onRangeSeekBarValuesChanged(this, mMinValue, mMaxValue);
                    mListener.onPlay(mMinValue);
                }
                return true;
            default:
                return true;
        }
    }
}
