/*
 * Shows a fixed-aspect crop window centred in the view with the area outside it shaded, while the
 * media rectangle underneath is panned with one finger and pinch-scaled with two. All geometry
 * lives in two view-space rectangles: mCropRect, rebuilt by layoutCrop when the size or aspect
 * changes, and mMediaRect, which every move or scale passes through fit so that it always covers
 * the crop window. init must run after the view has a size and after setListener, because it reads
 * the view size and asks the listener for the media size and angle. Results are returned as
 * rectangles normalised by the view size, or by the media rectangle for the crop area.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.alvaza.models.MediaObject;

/**
 * 按比例裁剪：视图中间是固定比例的裁剪框，窗口外画阴影；媒体在框下面可拖动、双指缩放，始终盖满裁剪框。
 * 媒体位置改变回调 onChange(媒体在视图中的归一化位置)，轻点回调 onClick。
 */
public class ProportionalCropView extends View {

    /**
     * Callbacks supplied by the host. getMediaSize and getAngle are only read in init. onChange
     * fires after each move or scale, and onClick fires after a touch that never moved beyond the
     * 4dp slop.
     */
    public interface OnProportionalListener {
        void onDown();

        /** 媒体宽高 */
        int[] getMediaSize();

        /** 媒体旋转角度（90 的倍数） */
        int getAngle();

        void onChange(RectF rectF);

        void onClick();
    }

    private final Paint mShadowPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mCropRect = new RectF();
    private final RectF mMediaRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final float mDensity;
    private OnProportionalListener mListener;
    private float mCropAsp = 1f;
    /**
     * mLastX and mLastY hold the previous pointer position for per-event pan deltas. mDownX and
     * mDownY hold the touch-down point for the tap threshold.
     */
    private float mLastX, mLastY, mDownX, mDownY;
    private boolean mMoved;

    public ProportionalCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mShadowPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * mDensity);
        mBorderPaint.setColor(0xFFFFFFFF);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleMedia(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setListener(OnProportionalListener listener) {
        mListener = listener;
    }

    public void setShadowColor(int color) {
        mShadowPaint.setColor(color);
        invalidate();
    }

    /** 视图中最大的 asp 比例框，四周留 16dp */
    private void layoutCrop() {
        // Fits the aspect into the area left after the margins; if that area is wider than the
        // aspect, height is the limit. For example, a 1000x600 view at density 1 leaves 968x568,
        // and with aspect 1 the ratio 1.70 is greater than 1, so the window is 568x568 at left
        // 216, top 16.
        float margin = 16 * mDensity;
        // Math.max(1, …) keeps the divisor non-zero before layout or when the view is smaller than
        // the margins.
        float w = Math.max(1, getWidth() - 2 * margin);
        float h = Math.max(1, getHeight() - 2 * margin);
        float cw, ch;
        if (w / h > mCropAsp) {
            ch = h;
            cw = h * mCropAsp;
        } else {
            cw = w;
            ch = w / mCropAsp;
        }
        float l = (getWidth() - cw) / 2f, t = (getHeight() - ch) / 2f;
        mCropRect.set(l, t, l + cw, t + ch);
    }

    /**
     * @param cropAsp   裁剪框宽高比
     * @param cropRectF 上次在媒体内的裁剪区域（归一化），可为 null
     * @param showRectF 上次媒体在视图中的位置（归一化），可为 null
     * @param media     媒体
     * @return 媒体在视图中的归一化位置
     */
    public RectF init(float cropAsp, RectF cropRectF, RectF showRectF, MediaObject media) {
        // A non-positive aspect falls back to square. The crop window is laid out first because
        // every placement branch below positions the media against it.
        mCropAsp = cropAsp > 0 ? cropAsp : 1f;
        layoutCrop();
        float mw, mh;
        int[] size = mListener != null ? mListener.getMediaSize() : null;
        // Media size comes first from the listener, then from the MediaObject, and finally from
        // the crop window itself, so the default placement exactly fills the window.
        if (size != null && size[0] > 0 && size[1] > 0) {
            mw = size[0];
            mh = size[1];
        } else if (media != null && media.getWidth() > 0 && media.getHeight() > 0) {
            mw = media.getWidth();
            mh = media.getHeight();
        } else {
            mw = mCropRect.width();
            mh = mCropRect.height();
        }
        int angle = mListener != null ? mListener.getAngle() : 0;
        // A 90 or 270 degree rotation swaps width and height, so cover scaling uses the displayed
        // orientation.
        if (angle % 180 != 0) {
            float t = mw;
            mw = mh;
            mh = t;
        }
        // Restore order: a saved view-space position is scaled back by the current size. Failing
        // that, a saved crop area is inverted so the window maps onto that region of the media.
        // Otherwise the media is centred and cover-scaled.
        if (showRectF != null && !showRectF.isEmpty()) {
            mMediaRect.set(showRectF.left * getWidth(), showRectF.top * getHeight(),
                    showRectF.right * getWidth(), showRectF.bottom * getHeight());
        } else if (cropRectF != null && cropRectF.width() > 0 && cropRectF.height() > 0) {
            // Inverting the crop area: if the crop covered 0.25..0.75 of the media width and the
            // window is 568 wide, the media becomes 1136 wide and starts 284 px left of the
            // window.
            float w = mCropRect.width() / cropRectF.width();
            float h = mCropRect.height() / cropRectF.height();
            float l = mCropRect.left - cropRectF.left * w;
            float t = mCropRect.top - cropRectF.top * h;
            mMediaRect.set(l, t, l + w, t + h);
        } else {
            // The cover scale is the larger of the two ratios, so the short side matches the
            // window and the long side overflows.
            float scale = Math.max(mCropRect.width() / mw, mCropRect.height() / mh);
            float w = mw * scale, h = mh * scale;
            mMediaRect.set(mCropRect.centerX() - w / 2, mCropRect.centerY() - h / 2,
                    mCropRect.centerX() + w / 2, mCropRect.centerY() + h / 2);
        }
        // fit corrects a restored rectangle that no longer covers the window, for example after
        // the view size changed.
        fit();
        invalidate();
        return getShowRectF();
    }

    /** 媒体在视图中的归一化位置 */
    public RectF getShowRectF() {
        // Clamped to 1 so an unmeasured view does not divide by zero. A new RectF is returned on
        // each call.
        float w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        return new RectF(mMediaRect.left / w, mMediaRect.top / h, mMediaRect.right / w, mMediaRect.bottom / h);
    }

    /** [裁剪框在媒体内的归一化区域（媒体为空时 null）, 媒体在视图中的归一化位置] */
    public RectF[] getCropRectF() {
        RectF crop = null;
        // The crop area is the window expressed relative to the media rect. Values stay within
        // 0..1 as long as fit has run since the crop window was last laid out.
        if (mMediaRect.width() > 0 && mMediaRect.height() > 0) {
            crop = new RectF((mCropRect.left - mMediaRect.left) / mMediaRect.width(),
                    (mCropRect.top - mMediaRect.top) / mMediaRect.height(),
                    (mCropRect.right - mMediaRect.left) / mMediaRect.width(),
                    (mCropRect.bottom - mMediaRect.top) / mMediaRect.height());
        }
        return new RectF[]{crop, getShowRectF()};
    }

    /** 媒体盖满裁剪框 */
    private void fit() {
        // An empty media rect is left untouched, since the scale ratios below would divide by
        // zero.
        if (mMediaRect.isEmpty()) {
            return;
        }
        // The scale has a floor of 1, so it never shrinks the media; it only enlarges about the
        // media centre until both sides cover the window. For example, a 400x300 media under a
        // 568x568 window scales by max(1.42, 1.89) = 1.89.
        float scale = Math.max(1f, Math.max(mCropRect.width() / mMediaRect.width(), mCropRect.height() / mMediaRect.height()));
        if (scale > 1f) {
            float cx = mMediaRect.centerX(), cy = mMediaRect.centerY();
            float w = mMediaRect.width() * scale, h = mMediaRect.height() * scale;
            mMediaRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
        // Then the media shifts back by the gap on whichever edge lies inside the window. Because
        // the media is now at least as large as the window, at most one edge per axis can have a
        // gap.
        float dx = 0, dy = 0;
        if (mMediaRect.left > mCropRect.left) dx = mCropRect.left - mMediaRect.left;
        else if (mMediaRect.right < mCropRect.right) dx = mCropRect.right - mMediaRect.right;
        if (mMediaRect.top > mCropRect.top) dy = mCropRect.top - mMediaRect.top;
        else if (mMediaRect.bottom < mCropRect.bottom) dy = mCropRect.bottom - mMediaRect.bottom;
        mMediaRect.offset(dx, dy);
    }

    /** 移动媒体 */
    public void moveMedia(float dx, float dy) {
        mMediaRect.offset(dx, dy);
        changed();
    }

    /** 以 (fx, fy) 为中心缩放媒体 */
    public void scaleMedia(float scale, float fx, float fy) {
        // Each edge is scaled about the focus point, so the pixel under the fingers stays in
        // place. The fit that follows undoes any zoom-out below cover size.
        mMediaRect.set(fx + (mMediaRect.left - fx) * scale, fy + (mMediaRect.top - fy) * scale,
                fx + (mMediaRect.right - fx) * scale, fy + (mMediaRect.bottom - fy) * scale);
        changed();
    }

    /**
     * Common tail of every user change: clamp, redraw, then report the new normalised position.
     */
    private void changed() {
        fit();
        invalidate();
        if (mListener != null) {
            mListener.onChange(getShowRectF());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the crop window is rebuilt here. mMediaRect keeps its old pixels until the next
        // init or gesture.
        layoutCrop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // An even-odd fill of the full-view rect plus the crop rect leaves the crop window as a
        // hole, so only the surrounding area is shaded.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addRect(mCropRect, Path.Direction.CW);
        canvas.drawPath(mPath, mShadowPaint);
        canvas.drawRect(mCropRect, mBorderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so pinches are seen even while the switch
        // below handles panning.
        mScaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mMoved = false;
                if (mListener != null) {
                    mListener.onDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 4dp from the down point on either axis marks the gesture as a
                // drag, which suppresses onClick at ACTION_UP.
                if (Math.abs(x - mDownX) > 4 * mDensity || Math.abs(y - mDownY) > 4 * mDensity) {
                    mMoved = true;
                }
                // Pans only with one pointer and no active pinch, so a pinch does not also
                // translate by the drift of its focus. mLast is still updated, so panning resumes
                // without a jump.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    moveMedia(x - mLastX, y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                mMoved = true;
                // When a finger lifts, the last position is re-based on the finger that stays
                // (index 0 or 1), so the next single-finger move does not jump. A multi-touch
                // gesture never counts as a tap.
                int remain = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remain);
                mLastY = event.getY(remain);
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mListener != null) {
                    mListener.onClick();
                }
                return true;
            default:
                return true;
        }
    }
}
