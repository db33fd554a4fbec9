/*
 * Audio trim bar that draws a decorative bar pattern with a tinted selection and white handles.
 * The user can drag the left edge, the right edge or the whole selection. Start and end are kept
 * as 0-1 fractions of the usable width between two 6dp margins, and xOf maps them to pixels for
 * both drawing and hit testing. ACTION_DOWN picks the drag mode, ACTION_MOVE applies incremental
 * deltas, and ACTION_UP or CANCEL reports the result once and clears the mode.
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

/**
 * 剪切配音：在音频条上拖动选区的左右边或整体移动。
 * 松手回调 onUp(选区长度占比, 选区起点占比)，调用方用前者算时长、后者算起点（占比 0-1）。
 */
public class CropMusicView extends View {

    public interface UpListener {
        void onUp(float startPercentage, float endPercentage);
    }

    /**
     * Drag modes: NONE ignores moves, LEFT and RIGHT move one edge, and MOVE shifts both edges
     * together.
     */
    private static final int NONE = 0, LEFT = 1, RIGHT = 2, MOVE = 3;
    /** 选区最短占比 */
    private static final float MIN_RANGE = 0.02f;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final float mDensity;
    private UpListener mUpListener;
    private float mStart = 0f;
    private float mEnd = 1f;
    private int mMode = NONE;
    private float mLastX;

    public CropMusicView(Context context) {
        this(context, null);
    }

    public CropMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBarPaint.setColor(0x4DFFFFFF);
        mRangePaint.setColor(0x80FE5E5E);
        mEdgePaint.setColor(0xFFFFFFFF);
    }

    public void setUpListener(UpListener upListener) {
        mUpListener = upListener;
    }

    /** 选区（占比 0-1） */
    public void setRange(float start, float end) {
        mStart = Math.max(0, Math.min(1, start));
        // End is clamped to no less than start, so an inverted pair collapses to an empty range at
        // start.
        mEnd = Math.max(mStart, Math.min(1, end));
        invalidate();
    }

    public float getStart() {
        return mStart;
    }

    public float getEnd() {
        return mEnd;
    }

    private float edge() {
        return 6 * mDensity;
    }

    private float usable() {
        // Kept at least 1 px so that touch deltas never divide by zero before layout or on a very
        // narrow view.
        return Math.max(1, getWidth() - 2 * edge());
    }

    private float xOf(float fraction) {
        return edge() + usable() * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // 音频条：等距竖线
        float step = 4 * mDensity;
        for (float x = edge(); x < getWidth() - edge(); x += step) {
            // Heights follow a fixed sine of x, between 30% and 80% of the view height, and are
            // not computed from any audio samples.
            float bar = (float) (0.3 + 0.5 * Math.abs(Math.sin(x / (7 * mDensity)))) * h;
            canvas.drawRect(x, (h - bar) / 2, x + step / 2, (h + bar) / 2, mBarPaint);
        }
        float l = xOf(mStart), r = xOf(mEnd);
        mRectF.set(l, 0, r, h);
        canvas.drawRect(mRectF, mRangePaint);
        // Each handle sits just outside the selection and is one margin wide, which is why margins
        // are reserved at both ends.
        canvas.drawRect(l - edge(), 0, l, h, mEdgePaint);
        canvas.drawRect(r, 0, r + edge(), h, mEdgePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float slop = 3 * edge();
                float l = xOf(mStart), r = xOf(mEnd);
                // The hit zone is three margins wide on each side. When both edges are inside it
                // the nearer one wins, and equal distances (for example when start equals end)
                // pick the left edge.
                if (Math.abs(x - l) <= slop && Math.abs(x - l) <= Math.abs(x - r)) {
                    mMode = LEFT;
                } else if (Math.abs(x - r) <= slop) {
                    mMode = RIGHT;
                } else if (x > l && x < r) {
                    mMode = MOVE;
                } else {
                    mMode = NONE;
                }
                mLastX = x;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over horizontal drags on the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // The pixel delta becomes a fraction of the usable width; with 300 px usable, a 30
                // px drag gives d = 0.1.
                float d = (x - mLastX) / usable();
                mLastX = x;
                if (mMode == LEFT) {
                    // The left edge stays between 0 and MIN_RANGE below the end, so the selection
                    // never shrinks below 2%.
                    mStart = Math.max(0, Math.min(mEnd - MIN_RANGE, mStart + d));
                } else if (mMode == RIGHT) {
                    mEnd = Math.min(1, Math.max(mStart + MIN_RANGE, mEnd + d));
                } else if (mMode == MOVE) {
                    float len = mEnd - mStart;
                    // Moving keeps the length fixed and clamps the start so the end cannot pass 1;
                    // for length 0.3, the start stays within 0 to 0.7.
                    mStart = Math.max(0, Math.min(1 - len, mStart + d));
                    mEnd = mStart + len;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode != NONE && mUpListener != null) {
                    // A selection from 0.2 to 0.5 reports (0.3, 0.2). A gesture that began outside
                    // both handles and the selection reports nothing.
                    mUpListener.onUp(mEnd - mStart, mStart);
                }
                mMode = NONE;
                return true;
            default:
                return true;
        }
    }
}
