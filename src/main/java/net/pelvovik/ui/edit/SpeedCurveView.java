/*
 * Plots speed-curve points as a polyline over a fixed 1x reference line and lets the user drag one
 * point at a time vertically. Time factors map linearly across the padded width and speeds map on
 * a log scale across the padded height; speedOf inverts yOf so a drag position becomes a speed.
 * The view keeps its own copy of the points, replaces the dragged entry with a new object during
 * the drag, and reports a further copy to the listener once on release.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.SpeedCurvePoint;

/**
 * 曲线变速：横轴为时间比例（0-1），纵轴为速度（0.1x-10x，对数刻度，中线 1x）。
 * 上下拖动点改变该点速度，松手回调 OnCurveListener.onChange(新的点)。
 */
public class SpeedCurveView extends View {

    public interface OnCurveListener {
        void onChange(SpeedCurvePoint[] points);
    }

    private static final float MIN_SPEED = 0.1f;
    private static final float MAX_SPEED = 10f;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;
    /**
     * Never null: setPoints substitutes an empty array, so drawing and hit-testing need no null
     * checks.
     */
    private SpeedCurvePoint[] mPoints = new SpeedCurvePoint[0];
    private OnCurveListener mListener;
    private int mDragIndex = -1;

    public SpeedCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setColor(0xFFFFFFFF);
        mPointPaint.setColor(0xFFFE5E5E);
        mGridPaint.setColor(0x33FFFFFF);
        mGridPaint.setStrokeWidth(mDensity);
    }

    public void setListener(OnCurveListener listener) {
        mListener = listener;
    }

    public void setPoints(SpeedCurvePoint[] points) {
        mPoints = points == null ? new SpeedCurvePoint[0] : points.clone();
        invalidate();
    }

    public SpeedCurvePoint[] getPoints() {
        return mPoints.clone();
    }

    private float pad() {
        return 12 * mDensity;
    }

    private float xOf(float timeFactor) {
        return pad() + (getWidth() - 2 * pad()) * timeFactor;
    }

    /** 速度 → y（对数刻度） */
    private float yOf(float speed) {
        // The speed is clamped to 0.1..10, log10 then gives -1..1, and shifting maps that to 0..1.
        // So 1x lands at 0.5, the vertical middle, and 10x lands at the top padding.
        double f = (Math.log10(Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed))) + 1) / 2;
        return (float) (getHeight() - pad() - (getHeight() - 2 * pad()) * f);
    }

    private float speedOf(float y) {
        // Inverse of yOf. The fraction is clamped to 0..1, so dragging past the padding caps at
        // 0.1x or 10x; for example, a y three quarters of the way up gives 10^0.5 ≈ 3.16x.
        float f = (getHeight() - pad() - y) / Math.max(1, getHeight() - 2 * pad());
        f = Math.max(0, Math.min(1, f));
        return (float) Math.pow(10, f * 2 - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(pad(), yOf(1), getWidth() - pad(), yOf(1), mGridPaint);
        if (mPoints.length == 0) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < mPoints.length; i++) {
            float x = xOf(mPoints[i].timeFactor), y = yOf(mPoints[i].speed);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);
        for (SpeedCurvePoint p : mPoints) {
            canvas.drawCircle(xOf(p.timeFactor), yOf(p.speed), 6 * mDensity, mPointPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragIndex = -1;
                // Hit-testing looks only at horizontal distance: the nearest point within 24dp in
                // x wins, whatever its height. Returning false when no point is near gives up the
                // rest of the gesture.
                float best = 24 * mDensity;
                for (int i = 0; i < mPoints.length; i++) {
                    float d = Math.abs(event.getX() - xOf(mPoints[i].timeFactor));
                    if (d < best) {
                        best = d;
                        mDragIndex = i;
                    }
                }
                return mDragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex >= 0) {
                    SpeedCurvePoint old = mPoints[mDragIndex];
                    // Only the speed changes and timeFactor is kept, so dragging cannot reorder
                    // points.
                    mPoints[mDragIndex] = new SpeedCurvePoint(old.timeFactor, speedOf(event.getY()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like up, so an interrupted drag still reports the changed
                // points.
                if (mDragIndex >= 0 && mListener != null) {
                    mListener.onChange(getPoints());
                }
                mDragIndex = -1;
                return true;
            default:
                return true;
        }
    }
}
