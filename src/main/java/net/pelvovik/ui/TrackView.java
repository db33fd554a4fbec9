/*
 * Shows an editable oval over a tinted background. The user drags inside it to move its center
 * point, or drags a control bitmap above or to the right of it to resize it symmetrically about
 * that center. setCorePoint fixes the movement bounds and centers a 200-pixel square oval.
 * onTouchEvent rebuilds mCorePoint and mCoreRect from a snapshot taken at the down event,
 * setBitmapRect keeps the controls attached, and on release the listener receives the result. A
 * dashed line joins the oval's center to mBaseRect's center scaled by the view size.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.R;

public class TrackView extends View {
    private static final String TAG = StringDecoder.decode("", "");

    private Paint mPaint;
    private RectF mCoreRect;
    private Paint mRoundPaint;
    /**
     * Drawn as a small dot; it moves only on a drag that starts inside the oval or through
     * updateCorePoint, while resizing leaves it in place.
     */
    private Point mCorePoint;
    private Bitmap mContralBitmap;
    private float mTempDownX;
    private float mTempDownY;

    /**
     * mMaxBottom is the upper limit for mCorePoint.x and mMaxRight the upper limit for
     * mCorePoint.y; both are set by setCorePoint.
     */
    private int mMaxBottom;
    private int mMaxRight;

    private RectF mTopRectF = new RectF();
    private RectF mRightRectF = new RectF();

    /**
     * Its coordinates are used as fractions of the view size: a center of (0.5, 0.9) on a
     * 1000×2000 view puts the line's end at (500, 1800).
     */
    public RectF mBaseRect = new RectF();  // 底部不动点位置

    private Paint mShadePaint = new Paint();
    private boolean mIsCore = false;
    private boolean mTop = false;
    private boolean mRight = false;


    /**
     * Snapshot of the point and oval at the down event; each move applies the total displacement
     * since down to these, so rounding does not build up across moves.
     */
    private Point point = new Point();
    private RectF rectF = new RectF();
    private int nBgColor;
    private Paint mLinePaint;
    private OnTouClickLintener mOnTouClickLintener;

    public TrackView(Context context) {
        super(context);
        init(context);
    }

    public TrackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        mCorePoint = new Point();
        mCoreRect = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int mainColor = ContextCompat.getColor(mContext, R.color.main_orange);
        mPaint.setColor(mainColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(4);

        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setColor(ContextCompat.getColor(mContext, R.color.main_orange_20));
        mRoundPaint.setStyle(Paint.Style.FILL);
        mRoundPaint.setStrokeWidth(2);
        mContralBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_controller_new);

        mShadePaint.setColor(Color.GREEN);
        mShadePaint.setStrokeWidth(5);
        mShadePaint.setStyle(Paint.Style.STROKE);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mainColor);
        PathEffect pathEffect = new DashPathEffect(new float[]{CoreUtils.dpToPixel(3), CoreUtils.dpToPixel(5)}, 2);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setPathEffect(pathEffect);
        nBgColor = ContextCompat.getColor(mContext, R.color.pad_bg_color_20);
    }

    /**
     * Both controls are squares whose side is the bitmap width, sitting 10 px outside the oval:
     * the top one centered above it, the right one centered beside it. With a 50 px bitmap and an
     * oval top of 300, the top control spans y 240 to 290.
     */
    private void setBitmapRect() {
        mTopRectF.set(
                mCoreRect.centerX() - mContralBitmap.getWidth() / 2,
                mCoreRect.top - 10 - mContralBitmap.getWidth(),
                mCoreRect.centerX() + mContralBitmap.getWidth() / 2,
                mCoreRect.top - 10);

        mRightRectF.set(
                mCoreRect.right + 10,
                mCoreRect.centerY() - mContralBitmap.getWidth() / 2,
                mCoreRect.right + 10 + mContralBitmap.getWidth(),
                mCoreRect.centerY() + mContralBitmap.getWidth() / 2);
    }

    /**
     * A down event outside the oval, grown by 20 dp on the left and bottom and out to both
     * controls' outer edges plus 20 dp, returns false so this view declines that gesture; all
     * other events pass through normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RectF mRectTempF = new RectF(mCoreRect);
                int mPixel = CoreUtils.dpToPixel(20);
                mRectTempF.left = mRectTempF.left - mPixel;
                mRectTempF.top = mTopRectF.top - mPixel;
                mRectTempF.right = mRightRectF.right + mPixel;
                mRectTempF.bottom = mRectTempF.bottom + mPixel;
                if (mRectTempF.contains(event.getX(), event.getY())) {
                    return super.dispatchTouchEvent(event);
                } else return false;
        }
        return super.dispatchTouchEvent(event);
    }

    public RectF getCoreRect() {
        return mCoreRect;
    }

    public Paint getPaint() {
        return mPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tint covers the whole canvas on every frame before anything else is drawn.
        canvas.drawColor(nBgColor);
        // mCorePoint is never null after init, so this hinges on the control bitmap having
        // decoded; the fill is drawn before the outline so the outline stays visible.
        if (null != mCorePoint && mContralBitmap != null) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mCorePoint.x, mCorePoint.y, 15, mPaint);
            canvas.drawOval(mCoreRect, mRoundPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(mCoreRect, mPaint);
            canvas.drawBitmap(mContralBitmap, null, mTopRectF, null);
            canvas.drawBitmap(mContralBitmap, null, mRightRectF, null);
        }

        // The line appears only while both rectangles are non-empty; setBaseRect(null) empties
        // mBaseRect and hides it.
        if (!mCoreRect.isEmpty() && !mBaseRect.isEmpty()) {
            int mWidth = getWidth();
            int mHeight = getHeight();

            int endX = (int) (mWidth * mBaseRect.centerX());
            int endY = (int) (mHeight * mBaseRect.centerY());
            canvas.drawLine(endX, endY, mCoreRect.centerX(), mCoreRect.centerY(), mLinePaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(endX, endY, 15, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only single-pointer events are handled; others return true without changing anything.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTempDownX = event.getX();
                    mTempDownY = event.getY();
                    // These flags decide which of the move branches below run for the rest of the
                    // gesture.
                    mIsCore = mCoreRect.contains(mTempDownX, mTempDownY);

                    mTop = mTopRectF.contains(mTempDownX, mTempDownY);
                    mRight = mRightRectF.contains(mTempDownX, mTempDownY);
                    point.set(mCorePoint.x, mCorePoint.y);
                    rectF.set(mCoreRect);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Total displacement since down, truncated to whole pixels.
                    int dx = (int) (event.getX() - mTempDownX);
                    int dy = (int) (event.getY() - mTempDownY);

                    if (mIsCore) {
                        mCorePoint.set(dx + point.x, dy + point.y);
                        // The center is clamped to x in [0, mMaxBottom] and y in [0, mMaxRight],
                        // and the oval is rebuilt at its saved size around it. With mMaxBottom
                        // 800, a drag to x 850 gives 800, so a 200-wide oval spans 700 to 900 and
                        // can extend past the bound by half its width.
                        if (mCorePoint.x <= 0) {
                            mCorePoint.x = 0;
                        }
                        if (mCorePoint.x >= mMaxBottom) {
                            mCorePoint.x = mMaxBottom;
                        }

                        if (mCorePoint.y <= 0) {
                            mCorePoint.y = 0;
                        }
                        if (mCorePoint.y >= mMaxRight) {
                            mCorePoint.y = mMaxRight;
                        }

                        mCoreRect.set(mCorePoint.x - rectF.width() / 2, mCorePoint.y - rectF.height() / 2, mCorePoint.x + rectF.width() / 2,
                                mCorePoint.y + rectF.height() / 2);
                    }

                    // Top and bottom move by dy in opposite directions, so the height changes by
                    // 2·dy about a fixed center: dy = -30 turns 200 into 260. Heights of 40 or
                    // less, including an inverted oval after a long downward drag, snap to exactly
                    // 40 around the saved center.
                    if (mTop) {
                        mCoreRect.set(rectF.left, rectF.top + dy, rectF.right, rectF.bottom - dy);
                        if (mCoreRect.bottom - mCoreRect.top <= 40) {
                            mCoreRect.bottom = rectF.centerY() + 20;
                            mCoreRect.top = rectF.centerY() - 20;
                        }
                    }
                    // Same rule horizontally: dx = 30 widens a 200 px oval to 260, and widths of
                    // 40 or less snap to 40 around the saved center.
                    if (mRight) {
                        mCoreRect.set(rectF.left - dx, rectF.top, rectF.right + dx, rectF.bottom);
                        if (mCoreRect.right - mCoreRect.left <= 40) {
                            mCoreRect.right = rectF.centerX() + 20;
                            mCoreRect.left = rectF.centerX() - 20;
                        }
                    }

                    // The controls must be recomputed after every change to mCoreRect, or they
                    // would stay where the gesture began.
                    setBitmapRect();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    invalidate();
                    // The listener is called only if the gesture began on the oval or a control,
                    // and it must already be set by then, since the field is used without a check.
                    if (mIsCore || mTop || mRight) {
                        mOnTouClickLintener.onLintener(mCoreRect, mCorePoint);
                    }

                    mIsCore = false;
                    mTop = false;
                    mRight = false;
                    point.set(0, 0);
                    return false;
            }
        }
        // Returning true for a single-pointer down keeps the following move and up events coming
        // to this view.
        return true;
    }

    public void setBaseRect(RectF pBaseRect) {
        if (pBaseRect != null) {
            // The values are copied into mBaseRect, so later changes to the argument have no
            // effect here.
            mBaseRect.set(pBaseRect);
        } else {
            mBaseRect.set(0, 0, 0, 0);
        }
        invalidate();
    }

    /**
     * The bounds also give the starting center at half of each: (1080, 1920) yields center (540,
     * 960) and an oval spanning x 440 to 640 and y 860 to 1060.
     */
    public void setCorePoint(int pBottom, int pRight) {
        mMaxBottom = pBottom;
        mMaxRight = pRight;
        int centerX = pBottom / 2;
        int centerY = pRight / 2;
        updateCorePoint(centerX, centerY);
    }

    public void setOnTouClickLintener(OnTouClickLintener pOnTouClickLintener) {
        mOnTouClickLintener = pOnTouClickLintener;
    }

    /**
     * Discards any earlier size and rebuilds a fixed 200-pixel square around the new center; this
     * point is not clamped to the drag bounds.
     */
    public void updateCorePoint(int pCenterX, int pCenterY) {
        mCorePoint.set(pCenterX, pCenterY);
        mCoreRect.set(mCorePoint.x - 100, mCorePoint.y - 100, mCorePoint.x + 100, mCorePoint.y + 100);
        setBitmapRect();
        invalidate();
    }

    /**
     * The live mCoreRect and mCorePoint objects are passed, so their values change with later
     * drags unless the receiver copies them.
     */
    public interface OnTouClickLintener {
        public void onLintener(RectF pCorePoint, Point pBottomPoint);
    }
}
