/*
 * Frame for picture-in-picture and media items, built on the shared drag base. Delete is switched
 * off at construction; locking angle or size turns off the matching gesture, and the shared corner
 * button goes away once both are locked. The container size comes from one listener and all events
 * go to it; without a listener the view's own size is the container and events are dropped. Each
 * rectangle change is followed by the rotated corner list in container coordinates.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 画中画 / 媒体的拖动框：移动、缩放、旋转（可锁定大小、角度），回调新位置。
 */
public class EditDragMediaView extends DragRectView {

    public interface OnDragListener {
        /** 容器宽 */
        float getWidth();

        /** 容器高 */
        float getHeight();

        void onDown();

        /** 框（容器坐标）与角度改变 */
        boolean onRectChange(RectF rect, float angle);

        /** 四个角（容器坐标）改变 */
        boolean onPointFChange(ArrayList<PointF> pointFList, float angle);

        void onTouchUp();

        void onClick(float x, float y);

        void onDelete();
    }

    private OnDragListener mListener;
    private boolean mLockAngle = false;
    private boolean mLockSize = false;

    public EditDragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCanDelete = false;
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    /** 是否画角上的按钮 */
    public void setDrawButton(boolean drawButton) {
        mDrawButton = drawButton;
        invalidate();
    }

    public void setLockAngle(boolean lockAngle) {
        mLockAngle = lockAngle;
        // Locking clears mCanRotate, which stops both button rotation and pinch rotation; scaling
        // still works unless size is locked too.
        mCanRotate = !lockAngle;
    }

    public boolean isLockAngle() {
        return mLockAngle;
    }

    public void setLockSize(boolean lockSize) {
        mLockSize = lockSize;
        mCanScale = !lockSize;
    }

    public boolean isLockSize() {
        return mLockSize;
    }

    @Override
    protected float containerWidth() {
        // Falls back to the view's own size when no listener is set, so limit still has bounds.
        return mListener == null ? getWidth() : mListener.getWidth();
    }

    @Override
    protected float containerHeight() {
        return mListener == null ? getHeight() : mListener.getHeight();
    }

    @Override
    protected boolean notifyRectChange(RectF rect, float angle) {
        return mListener != null && mListener.onRectChange(rect, angle);
    }

    @Override
    protected void notifyPoints(ArrayList4 points) {
        if (mListener != null) {
            mListener.onPointFChange(points, mAngle);
        }
    }

    @Override
    protected void notifyDown() {
        if (mListener != null) {
            mListener.onDown();
        }
    }

    @Override
    protected void notifyUp() {
        if (mListener != null) {
            mListener.onTouchUp();
        }
    }

    @Override
    protected void notifyClick(boolean inside, float x, float y) {
        // The inside flag is dropped; the media listener gets only the container position.
        if (mListener != null) {
            mListener.onClick(x, y);
        }
    }

    @Override
    protected void notifyDelete() {
        if (mListener != null) {
            mListener.onDelete();
        }
    }
}
