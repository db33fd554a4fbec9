/*
 * Crop frame overlay that keeps one rectangle in view pixels and darkens everything outside it
 * with an even-odd path. It also draws a border and L-shaped corner marks. initParams, setScale
 * and setIsTogether reset the rectangle to a centered frame and set the ratio mode. Touch picks a
 * corner or the interior on ACTION_DOWN, and drag applies each move as a resize or a shift. mInit
 * records whether the rectangle has been set; until then getCutArr reports the whole view.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片裁剪框：盖在图片上，拖动四角改变大小（锁定比例时保持比例），拖动框内移动；框外画阴影。
 * getCutArr() 返回框在本视图中的 {left, top, right, bottom}（像素）。
 */
public class CutView extends View {

    /**
     * MOVE shifts the whole frame; LT, RT, RB and LB name the corner being dragged.
     */
    private static final int NONE = 0, MOVE = 1, LT = 2, RT = 3, RB = 4, LB = 5;

    private final Paint mShadowPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mDensity;
    /** 锁定的宽高比，0 为自由 */
    private float mAsp = 0;
    /**
     * Only stored; the frame size comes straight from the clamped scale argument.
     */
    private float mScale = 1;
    private int mMode = NONE;
    private float mLastX, mLastY;
    /**
     * Stays false until a setter or a touch fixes the frame. While false, getCutArr (and therefore
     * onDraw) resets the frame to the full view.
     */
    private boolean mInit = false;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mShadowPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1.5f * mDensity);
        mBorderPaint.setColor(0xFFFFFFFF);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(4 * mDensity);
        mCornerPaint.setColor(0xFFFFFFFF);
    }

    /** 框回到整个视图，自由比例 */
    public void initParams() {
        mAsp = 0;
        mRect.set(0, 0, getWidth(), getHeight());
        mInit = true;
        invalidate();
    }

    /** 自由比例，框为视图的 scale 倍（居中） */
    public void setScale(float scale) {
        // Scale is clamped to 0.1-1. On a 1000x500 view, 0.5 gives a 500x250 frame at (250, 125,
        // 750, 375).
        mScale = Math.max(0.1f, Math.min(1, scale));
        mAsp = 0;
        float w = getWidth() * mScale, h = getHeight() * mScale;
        mRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mInit = true;
        invalidate();
    }

    /** 锁定宽高比 asp，框为视图中最大的该比例矩形（居中） */
    public void setIsTogether(float asp) {
        if (asp <= 0) {
            setScale(1);
            return;
        }
        mAsp = asp;
        float w = getWidth(), h = getHeight();
        // If the view is wider than the ratio, height is kept and width shrinks; otherwise width
        // is kept. For 1000x500 with asp 1, 2 > 1, so the frame is 500x500 at (250, 0, 750, 500).
        if (w / Math.max(1, h) > asp) {
            w = h * asp;
        } else {
            h = w / asp;
        }
        mRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mInit = true;
        invalidate();
    }

    public float getAsp() {
        return mAsp;
    }

    /** {left, top, right, bottom}（像素） */
    public float[] getCutArr() {
        if (!mInit) {
            mRect.set(0, 0, getWidth(), getHeight());
        }
        return new float[]{mRect.left, mRect.top, mRect.right, mRect.bottom};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A locked ratio is rebuilt for the new size, while a free frame simply becomes the whole
        // view.
        if (mAsp > 0) {
            setIsTogether(mAsp);
        } else {
            mRect.set(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before initialisation each getCutArr call also resets the frame, so drawing always uses
        // a full-view rectangle until the frame is set.
        RectF r = new RectF(getCutArr()[0], getCutArr()[1], getCutArr()[2], getCutArr()[3]);
        mPath.reset();
        // Even-odd filling of the view rectangle plus the frame leaves the frame area unfilled, so
        // only the outside is shaded.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addRect(r, Path.Direction.CW);
        canvas.drawPath(mPath, mShadowPaint);
        canvas.drawRect(r, mBorderPaint);
        float c = 16 * mDensity;
        canvas.drawLine(r.left, r.top, r.left + c, r.top, mCornerPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + c, mCornerPaint);
        canvas.drawLine(r.right, r.top, r.right - c, r.top, mCornerPaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + c, mCornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right - c, r.bottom, mCornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - c, mCornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left + c, r.bottom, mCornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - c, mCornerPaint);
    }

    private int hit(float x, float y) {
        float s = 24 * mDensity;
        // Corner zones reach 24dp in each direction and are tested in the order LT, RT, RB, LB, so
        // on a small frame the earlier corner wins. The interior counts as MOVE only when no
        // corner matched.
        if (Math.abs(x - mRect.left) < s && Math.abs(y - mRect.top) < s) return LT;
        if (Math.abs(x - mRect.right) < s && Math.abs(y - mRect.top) < s) return RT;
        if (Math.abs(x - mRect.right) < s && Math.abs(y - mRect.bottom) < s) return RB;
        if (Math.abs(x - mRect.left) < s && Math.abs(y - mRect.bottom) < s) return LB;
        if (mRect.contains(x, y)) return MOVE;
        return NONE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Settles the frame at its current value and marks it initialised before any drag,
                // so later draws no longer reset it.
                getCutArr();
                mInit = true;
                mMode = hit(x, y);
                mLastX = x;
                mLastY = y;
                // A down outside the frame and its corners is not consumed, so the rest of that
                // gesture goes elsewhere.
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                drag(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                mMode = NONE;
                return true;
        }
    }

    /** 按当前拖动方式移动 dx、dy */
    private void drag(float dx, float dy) {
        float min = 40 * mDensity;
        if (mMode == MOVE) {
            // Moves are clamped rather than rejected, so the frame slides to the view edge and
            // stops there.
            dx = Math.max(-mRect.left, Math.min(getWidth() - mRect.right, dx));
            dy = Math.max(-mRect.top, Math.min(getHeight() - mRect.bottom, dy));
            mRect.offset(dx, dy);
            return;
        }
        RectF r = new RectF(mRect);
        // Only the dragged corner's two sides change; the opposite corner stays fixed.
        if (mMode == LT) { r.left += dx; r.top += dy; }
        else if (mMode == RT) { r.right += dx; r.top += dy; }
        else if (mMode == RB) { r.right += dx; r.bottom += dy; }
        else if (mMode == LB) { r.left += dx; r.bottom += dy; }
        else return;
        if (mAsp > 0) {
            // 以宽为准保持比例，固定对角
            float h = r.width() / mAsp;
            // Top corners recompute the top and bottom corners recompute the bottom; with asp 2
            // and a new width of 300, the height becomes 150.
            if (mMode == LT || mMode == RT) r.top = r.bottom - h;
            else r.bottom = r.top + h;
        }
        // A resize that would go below 40dp on either side, or leave the view, is dropped entirely
        // for that move event rather than clamped.
        if (r.width() < min || r.height() < min || r.left < 0 || r.top < 0
                || r.right > getWidth() || r.bottom > getHeight()) {
            return;
        }
        mRect.set(r);
    }
}
