/*
 * Hue-strip picker that draws a horizontal red-to-red rainbow gradient with a white ring at the
 * selected position. It turns the touch position into a fully saturated, full-value color. The
 * selection is kept only as a 0-1 fraction; each touch event updates it, redraws, and reports
 * getColor() to the listener.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色相条取色：横向画出色相渐变，按下 / 拖动处的颜色为当前颜色，回调 OnColorListener。
 */
public class ColorpickerView extends View {

    public interface OnColorListener {
        void onColor(int color);
    }

    /**
     * Seven stops at even positions give six 60-degree hue segments, which matches the HSV hue
     * that colorAt computes from the same fraction.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorListener mListener;
    private float mFraction = 0;

    public ColorpickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        mThumbPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setListener(OnColorListener listener) {
        mListener = listener;
    }

    /** fraction（0-1）处的颜色 */
    public static int colorAt(float fraction) {
        float hue = Math.max(0, Math.min(1, fraction)) * 360f;
        // Hue is the clamped fraction times 360, with 360 folded to 0. For example, 0.5 gives hue
        // 180, which is pure cyan 0xFF00FFFF, and 1.0 gives red again.
        return Color.HSVToColor(new float[]{hue >= 360 ? 0 : hue, 1f, 1f});
    }

    public int getColor() {
        return colorAt(mFraction);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans exactly the current width, so it is rebuilt whenever the size
        // changes.
        mPaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 4f;
        // The bar is inset by a quarter of the height above and below, with a matching corner
        // radius, while the thumb circle uses nearly the full height.
        canvas.drawRoundRect(0, r, getWidth(), getHeight() - r, r, r, mPaint);
        canvas.drawCircle(mFraction * getWidth(), getHeight() / 2f, getHeight() / 2f - mThumbPaint.getStrokeWidth(), mThumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zero width the x-to-fraction division has no meaning, so the touch is left
        // unhandled.
        if (getWidth() <= 0) {
            return false;
        }
        // Every action, including down and up, moves the thumb and fires the listener. The x value
        // is clamped, so dragging past either end stays at 0 or 1.
        mFraction = Math.max(0, Math.min(1, event.getX() / getWidth()));
        invalidate();
        if (mListener != null) {
            mListener.onColor(getColor());
        }
        return true;
    }
}
