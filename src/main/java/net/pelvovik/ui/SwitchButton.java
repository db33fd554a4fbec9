/*
 * Draws a switch from one fraction, 0 for off and 1 for on, which sets both the track color blend
 * and the knob position. A tap toggles the state. setChecked and toggle update the flag, move the
 * fraction either directly or in timed steps, and report changes to the listener.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关：点击切换，画圆角底和滑块；状态改变回调 OnCheckedChangeListener。
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private boolean mChecked = false;
    private boolean mShadowEffect = true;
    private boolean mEnableEffect = true;
    /** 滑块位置 0（关）- 1（开） */
    private float mFraction = 0;
    private OnCheckedChangeListener mListener;
    private int mCheckedColor = 0xFFFE5E5E;
    private int mUncheckedColor = 0xFF555555;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowPaint.setColor(0x33000000);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** 滑块阴影 */
    public void setShadowEffect(boolean shadowEffect) {
        mShadowEffect = shadowEffect;
        invalidate();
    }

    /** 切换时滑块是否动画 */
    public void setEnableEffect(boolean enableEffect) {
        mEnableEffect = enableEffect;
    }

    public void setCheckedColor(int color) {
        mCheckedColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value snaps the knob into place and notifies nobody.
        if (checked == mChecked) {
            mFraction = checked ? 1 : 0;
            invalidate();
            return;
        }
        mChecked = checked;
        animateTo(checked, mEnableEffect);
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        toggle(mEnableEffect);
    }

    /** 切换，animate 为 false 时直接到位 */
    public void toggle(boolean animate) {
        // Unlike setChecked, this always flips and always notifies.
        mChecked = !mChecked;
        animateTo(mChecked, animate);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    private void animateTo(boolean checked, boolean animate) {
        float target = checked ? 1 : 0;
        // When detached or not animating, the knob jumps to its end position at once.
        if (!animate || !isAttachedToWindow()) {
            mFraction = target;
            invalidate();
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Moves 0.2 per 16 ms frame and snaps when within one step: 0 reaches 1 through
                // 0.2, 0.4, 0.6 and 0.8, then 1, five runs in all.
                float step = 0.2f;
                if (Math.abs(mFraction - target) <= step) {
                    mFraction = target;
                } else {
                    mFraction += mFraction < target ? step : -step;
                    postDelayed(this, 16);
                }
                invalidate();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, so it neither consumes touches nor toggles.
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only the finger lifting toggles; the press itself is consumed so that the up event
            // arrives.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggles first, then lets View run the click listener and send the accessibility event.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        if (h <= 0 || w <= 0) {
            return;
        }
        float top = getPaddingTop();
        float left = getPaddingLeft();
        mRectF.set(left, top, left + w, top + h);
        mPaint.setColor(blend(mUncheckedColor, mCheckedColor, mFraction));
        canvas.drawRoundRect(mRectF, h / 2, h / 2, mPaint);
        // The knob radius is 40% of the track height, and its centre travels from h/2 to w − h/2:
        // with h 40 and w 80, the radius is 16 and the centre moves from 20 to 60 past the left
        // padding.
        float r = h / 2 - h * 0.1f;
        float cx = left + h / 2 + (w - h) * mFraction;
        float cy = top + h / 2;
        if (mShadowEffect) {
            // The shadow is the same circle shifted down by 5% of the height.
            canvas.drawCircle(cx, cy + h * 0.05f, r, mShadowPaint);
        }
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, r, mPaint);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates: f 0.5 between red channels 0x55 and
     * 0xFE gives 169.
     */
    private static int blend(int from, int to, float f) {
        // Alpha is read with an unsigned shift so the sign bit does not spread.
        int a = (int) (((from >>> 24) & 0xFF) * (1 - f) + ((to >>> 24) & 0xFF) * f);
        int r = (int) (((from >> 16) & 0xFF) * (1 - f) + ((to >> 16) & 0xFF) * f);
        int g = (int) (((from >> 8) & 0xFF) * (1 - f) + ((to >> 8) & 0xFF) * f);
        int b = (int) ((from & 0xFF) * (1 - f) + (to & 0xFF) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
