/*
 * Base view for a selection frame drawn over a preview. It owns the frame rectangle in container
 * coordinates plus a rotation angle, draws the border and corner buttons, and turns touches into
 * move, rotate/scale, pinch, delete and tap actions. Subclasses supply the container size and
 * route the abstract notify callbacks to their own listeners. On down a mode is chosen: the delete
 * button first, then the bottom-right rotate/scale button, then the inside of the frame for a
 * move. Moves then update mRect and mAngle through offset or gesture, and every change goes
 * through changed, so listeners get the new rectangle and corners and the view redraws.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 预览上选中项的拖动框（EditDragView、EditDragMediaView 共用）：
 * 单指拖动移动；拖右下角按钮或双指缩放、旋转；点左上角按钮删除；轻点回调点击位置。
 * 框的位置以容器坐标保存（视图坐标 = 容器坐标 + tranX/tranY）。
 */
abstract class DragRectView extends View {

    /**
     * Gesture mode, picked at touch down or at second-finger down; it decides what ACTION_MOVE
     * does until the gesture ends.
     */
    protected static final int MODE_NONE = 0;
    protected static final int MODE_MOVE = 1;
    protected static final int MODE_ROTATE_SCALE = 2;
    protected static final int MODE_PINCH = 3;

    /** 框（容器坐标） */
    protected final RectF mRect = new RectF();
    /**
     * Rotation in degrees about the frame centre; after a rotate gesture it lies in [0, 360)
     * through normalize.
     */
    protected float mAngle = 0;
    /**
     * Touch positions are in view coordinates, so hit tests add this offset and click callbacks
     * subtract it.
     */
    protected float mTranX = 0;
    protected float mTranY = 0;
    /**
     * mDrawButton gates all corner buttons, for both drawing and hit tests. mCanDelete, mCanRotate
     * and mCanScale gate each button and gesture; rotate and scale share one button, which shows
     * if either is allowed.
     */
    protected boolean mDrawButton = true;
    protected boolean mCanDelete = true;
    protected boolean mCanRotate = true;
    protected boolean mCanScale = true;
    /**
     * When false, height is recomputed from width so the starting aspect ratio is kept exactly;
     * when true, each side is scaled and clamped on its own.
     */
    protected boolean mFreeProportion = false;
    protected boolean mLimitArea = false;

    protected final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected final float mButtonRadius;
    /**
     * Movement beyond this distance from the down point (4 dp on either axis) turns a tap into a
     * drag, which suppresses the click callback.
     */
    private final float mTouchSlop;

    private int mMode = MODE_NONE;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mMoved = false;
    private boolean mDownInside = false;
    /**
     * Snapshot taken by startGesture: finger distance, finger-line angle, frame angle and frame.
     * Each move computes scale and rotation from the gesture start instead of adding up per-move
     * steps.
     */
    private float mStartDistance, mStartAngle, mStartRectAngle;
    private final RectF mStartRect = new RectF();

    DragRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Button circles have a 10 dp radius; hitButton accepts touches up to 1.6 times that, 16
        // dp, from the centre.
        mButtonRadius = 10 * mDensity;
        mTouchSlop = 4 * mDensity;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1.5f * mDensity);
        mBorderPaint.setColor(Color.WHITE);
        mButtonPaint.setColor(Color.WHITE);
        mIconPaint.setColor(Color.BLACK);
        mIconPaint.setStrokeWidth(1.5f * mDensity);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(1f * mDensity);
        mDashPaint.setColor(0xAAFFFFFF);
        // Dashes of 6 dp drawn, 4 dp gap; EditDragView uses this paint for guide outlines.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{6 * mDensity, 4 * mDensity}, 0));
    }

    // ------------------------------------------------------------ 回调，由子类交给各自的监听

    protected abstract float containerWidth();

    protected abstract float containerHeight();

    /**
     * Receives a copy of the frame, so the listener cannot change mRect through it.
     */
    protected abstract boolean notifyRectChange(RectF rect, float angle);

    protected abstract void notifyDown();

    protected abstract void notifyUp();

    /**
     * Called on a tap. inside says whether the down landed inside the rotated frame; x and y are
     * in container coordinates.
     */
    protected abstract void notifyClick(boolean inside, float x, float y);

    protected abstract void notifyDelete();

    /** 框的四个角（容器坐标，已旋转） */
    protected void notifyPoints(ArrayList4 points) {
    }

    // ------------------------------------------------------------ 数据

    /** 框（容器坐标）与角度 */
    public void setData(RectF rect, float angle) {
        // A null rect keeps the current frame and only changes the angle. No change callbacks fire
        // here, unlike offset and gestures.
        if (rect != null) {
            mRect.set(rect);
        }
        mAngle = angle;
        invalidate();
    }

    public RectF getRect() {
        // Returns a copy; changing it does not move the frame.
        return new RectF(mRect);
    }

    public float getAngle() {
        return mAngle;
    }

    /** 视图与容器的偏移 */
    public void setTranX(float tranX, float tranY) {
        mTranX = tranX;
        mTranY = tranY;
        invalidate();
    }

    /** 限制框在容器内 */
    public void setLimitArea(boolean limitArea) {
        mLimitArea = limitArea;
    }

    /** 视图坐标 → 框未旋转时的坐标 */
    private float[] unrotate(float x, float y) {
        // Rotates the point by the opposite angle about the frame centre in view coordinates, so a
        // point inside the drawn, rotated frame lands inside the axis-aligned viewRect. Example:
        // angle 90, centre (100, 100): view point (100, 150) maps to (150, 100).
        Matrix m = new Matrix();
        m.setRotate(-mAngle, mRect.centerX() + mTranX, mRect.centerY() + mTranY);
        float[] p = {x, y};
        m.mapPoints(p);
        return p;
    }

    private float[] rotated(float x, float y) {
        // Inverse of unrotate: takes a corner of the unrotated frame and returns where it appears
        // on screen, giving the drawn button centres.
        Matrix m = new Matrix();
        m.setRotate(mAngle, mRect.centerX() + mTranX, mRect.centerY() + mTranY);
        float[] p = {x, y};
        m.mapPoints(p);
        return p;
    }

    /** 视图坐标下的框 */
    protected RectF viewRect() {
        return new RectF(mRect.left + mTranX, mRect.top + mTranY, mRect.right + mTranX, mRect.bottom + mTranY);
    }

    public boolean isInside(float x, float y) {
        float[] p = unrotate(x, y);
        return viewRect().contains(p[0], p[1]);
    }

    protected boolean hitButton(float x, float y, float bx, float by) {
        // The button position is given on the unrotated frame, so it is rotated first; the test
        // compares squared distances, so no square root is needed.
        float[] p = rotated(bx, by);
        float dx = x - p[0], dy = y - p[1];
        return dx * dx + dy * dy <= (mButtonRadius * 1.6f) * (mButtonRadius * 1.6f);
    }

    private boolean hitDelete(float x, float y) {
        RectF r = viewRect();
        return mDrawButton && mCanDelete && hitButton(x, y, r.left, r.top);
    }

    private boolean hitRotateScale(float x, float y) {
        RectF r = viewRect();
        return mDrawButton && (mCanRotate || mCanScale) && hitButton(x, y, r.right, r.bottom);
    }

    // ------------------------------------------------------------ 绘制

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty frame, such as one cleared by EditAllDragView, draws nothing, not even
        // drawExtra.
        if (mRect.isEmpty()) {
            return;
        }
        // Drawn before the rotation, so extra content uses the plain canvas.
        drawExtra(canvas);
        RectF r = viewRect();
        canvas.save();
        // Rotating the canvas about the frame centre lets the border and buttons be drawn at the
        // axis-aligned corners of viewRect.
        canvas.rotate(mAngle, r.centerX(), r.centerY());
        canvas.drawRect(r, mBorderPaint);
        if (mDrawButton) {
            if (mCanDelete) {
                canvas.drawCircle(r.left, r.top, mButtonRadius, mButtonPaint);
                float d = mButtonRadius / 2.5f;
                canvas.drawLine(r.left - d, r.top - d, r.left + d, r.top + d, mIconPaint);
                canvas.drawLine(r.left - d, r.top + d, r.left + d, r.top - d, mIconPaint);
            }
            if (mCanRotate || mCanScale) {
                canvas.drawCircle(r.right, r.bottom, mButtonRadius, mButtonPaint);
                canvas.drawCircle(r.right, r.bottom, mButtonRadius / 2.5f, mIconPaint);
            }
            // Called while the canvas is still rotated, so subclass buttons line up with the frame
            // corners; it is skipped when mDrawButton is false.
            drawButtons(canvas, r);
        }
        canvas.restore();
    }

    /** 框下面的其它内容（子类画） */
    protected void drawExtra(Canvas canvas) {
    }

    /** 其它按钮（已旋转的画布，子类画） */
    protected void drawButtons(Canvas canvas, RectF r) {
    }

    // ------------------------------------------------------------ 触摸

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mMoved = false;
                // Recorded at down, so the later tap callback reports where the gesture began, not
                // where it ended.
                mDownInside = isInside(x, y);
                // Fires before the delete check, so every gesture, including a delete tap, starts
                // with notifyDown.
                notifyDown();
                // Delete takes priority over every other target. The mode stays NONE, so the rest
                // of the gesture changes nothing, though the up still fires notifyUp and, if the
                // finger stayed still, a click.
                if (hitDelete(x, y)) {
                    mMode = MODE_NONE;
                    notifyDelete();
                    return true;
                }
                if (hitRotateScale(x, y)) {
                    mMode = MODE_ROTATE_SCALE;
                    // The rotate/scale button works like a pinch with one finger fixed at the
                    // frame centre: the distance and angle from the centre to the finger drive the
                    // change. Example: starting 100 px from the centre at 0 degrees and moving to
                    // 150 px at 30 degrees scales by 1.5 and adds 30 degrees.
                    startGesture(mRect.centerX() + mTranX, mRect.centerY() + mTranY, x, y);
                } else if (mDownInside) {
                    mMode = MODE_MOVE;
                } else {
                    mMode = MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger is ignored, and the pinch
                // reads pointers 0 and 1.
                if (event.getPointerCount() == 2 && (mCanScale || mCanRotate)) {
                    mMode = MODE_PINCH;
                    startGesture(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, the gesture is never a tap again, even if the finger
                // returns.
                if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMode == MODE_MOVE) {
                    // Moves by the step since the last event; limit may clamp it, and the next
                    // step starts from the finger's new position either way.
                    offset(x - mLastX, y - mLastY);
                } else if (mMode == MODE_ROTATE_SCALE) {
                    gesture(mRect.centerX() + mTranX, mRect.centerY() + mTranY, x, y);
                } else if (mMode == MODE_PINCH && event.getPointerCount() >= 2) {
                    // The count check keeps getX(1) from being read when fewer than two pointers
                    // are present.
                    gesture(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mMode == MODE_PINCH) {
                    // 剩下的手指继续移动
                    mMode = MODE_MOVE;
                    // If the lifting finger is index 0, the remaining one is index 1, otherwise 0.
                    // Taking its position as the last point stops the frame from jumping by the
                    // gap between the two fingers on the next move.
                    int keep = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(keep);
                    mLastY = event.getY(keep);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never counts as a tap; the click position is converted back to
                // container coordinates.
                if (!mMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    notifyClick(mDownInside, x - mTranX, y - mTranY);
                }
                mMode = MODE_NONE;
                notifyUp();
                return true;
            default:
                return true;
        }
    }

    /** 移动 dx、dy（像素） */
    public void offset(float dx, float dy) {
        // Public, so outside code can nudge the frame; it goes through the same clamping and
        // change callbacks as a drag.
        mRect.offset(dx, dy);
        limit();
        changed();
    }

    private void startGesture(float x0, float y0, float x1, float y1) {
        mStartDistance = (float) Math.hypot(x1 - x0, y1 - y0);
        mStartAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        mStartRectAngle = mAngle;
        mStartRect.set(mRect);
    }

    private void gesture(float x0, float y0, float x1, float y1) {
        float distance = (float) Math.hypot(x1 - x0, y1 - y0);
        // A zero start distance (the two points were the same) skips scaling rather than divide by
        // zero.
        if (mCanScale && mStartDistance > 0) {
            scaleTo(distance / mStartDistance);
        }
        if (mCanRotate) {
            float angle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
            // Frame angle = angle at start + how far the finger line has turned. Example: start
            // 350, line turned from 10 to 40 degrees: 350 + 30 = 380, normalized to 20.
            mAngle = normalize(mStartRectAngle + angle - mStartAngle);
        }
        changed();
    }

    /** 以起始框为准缩放 scale 倍（中心不变） */
    private void scaleTo(float scale) {
        // Each side is kept at least 20 dp before the ratio step. Example at density 3, start
        // 200x100, scale 0.5, proportion kept: w = max(60, 100) = 100, ratio 2, h = 100 / 2 = 50.
        float minSize = 20 * mDensity;
        float w = Math.max(minSize, mStartRect.width() * scale);
        float h = Math.max(minSize, mStartRect.height() * scale);
        if (!mFreeProportion) {
            // A zero-height start rect uses ratio 1, so there is no division by zero.
            float ratio = mStartRect.height() == 0 ? 1 : mStartRect.width() / mStartRect.height();
            h = w / ratio;
        }
        // Scales about the current centre, so scaling moves the frame only through limit.
        float cx = mRect.centerX(), cy = mRect.centerY();
        mRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        limit();
    }

    private static float normalize(float angle) {
        // Java's % keeps the sign, so negatives are shifted up: -30 becomes 330, and 370 becomes
        // 10.
        angle %= 360;
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    private void limit() {
        if (!mLimitArea) {
            return;
        }
        float w = containerWidth(), h = containerHeight();
        // Before layout, or with no container size, there is nothing to clamp against.
        if (w <= 0 || h <= 0) {
            return;
        }
        // An oversize frame is shrunk, keeping its aspect ratio and top-left corner, and then
        // shifted. Example: container 1000x500, frame 1200x300 at (0, 0): s = 1000/1200, and the
        // frame becomes 1000x250. All checks use the unrotated rectangle.
        if (mRect.width() > w) {
            float s = w / mRect.width();
            mRect.set(mRect.left, mRect.top, mRect.left + w, mRect.top + mRect.height() * s);
        }
        if (mRect.height() > h) {
            float s = h / mRect.height();
            mRect.set(mRect.left, mRect.top, mRect.left + mRect.width() * s, mRect.top + h);
        }
        float dx = 0, dy = 0;
        // The frame already fits at this point, so at most one of left/right and one of top/bottom
        // needs a shift; a frame at left -50 moves 50 to the right.
        if (mRect.left < 0) dx = -mRect.left;
        else if (mRect.right > w) dx = w - mRect.right;
        if (mRect.top < 0) dy = -mRect.top;
        else if (mRect.bottom > h) dy = h - mRect.bottom;
        mRect.offset(dx, dy);
    }

    private void changed() {
        // Order: rectangle, then corners, then redraw; each callback gets a fresh object.
        notifyRectChange(new RectF(mRect), mAngle);
        notifyPoints(corners());
        invalidate();
    }

    /** 四个角（容器坐标，已旋转），顺序：左上、右上、右下、左下 */
    public ArrayList4 corners() {
        Matrix m = new Matrix();
        // Rotates about the centre in container coordinates, so the points come out in container
        // space without mTranX or mTranY.
        m.setRotate(mAngle, mRect.centerX(), mRect.centerY());
        float[] pts = {mRect.left, mRect.top, mRect.right, mRect.top, mRect.right, mRect.bottom, mRect.left, mRect.bottom};
        m.mapPoints(pts);
        ArrayList4 list = new ArrayList4();
        for (int i = 0; i < 8; i += 2) {
            list.add(new PointF(pts[i], pts[i + 1]));
        }
        return list;
    }

    /** 四个角的点 */
    static class ArrayList4 extends java.util.ArrayList<PointF> {
    }
}
