/*
 * Frame for text and sticker items. On top of the shared move, scale, rotate and delete handling,
 * it draws guides under the frame (a safe-area outline, outlines of other items, the frame's own
 * area) and two optional buttons: edit at top-right and align at bottom-left. Those buttons and
 * the other items are resolved on tap. notifyClick gets the container position from the base and
 * checks edit, then align, then, for taps outside the frame, the other areas in list order;
 * otherwise it reports a plain click with the inside flag.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

import net.pelvovik.model.AreaInfo;

/**
 * 文字 / 贴纸的拖动框：移动、缩放、旋转、删除；可画出其它文字的区域和安全区。
 * 点击回调 onClick(是否点在框内, x, y)。
 */
public class EditDragView extends DragRectView {

    public interface OnDragListener {
        /** 容器宽 */
        float getWidth();

        /** 容器高 */
        float getHeight();

        /** 框（容器坐标）与角度改变 */
        boolean onRectChange(RectF rect, float angle);

        void onTouchDown();

        void onTouchUp();

        void onClick(boolean enabled, float x, float y);

        void onDelete();

        /** 点了编辑按钮（右上角，setCtrEdit(true) 时显示） */
        default void onEdit() {
        }

        /** 点了对齐按钮（左下角，setCtrAlign(true) 时显示）：新的水平对齐 ALIGN_LEFT / ALIGN_CENTER / ALIGN_RIGHT */
        default void onAlign(int alignH) {
        }

        /** 点在框外、点中了其它文字的区域（setOtherAreaList 中的序号） */
        default void onClickOther(int index) {
        }
    }

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    /**
     * Starts at centre, so the first align tap reports ALIGN_RIGHT and the next ALIGN_LEFT.
     */
    private int mAlignH = ALIGN_CENTER;

    private OnDragListener mListener;
    private boolean mCtrAlign = false;
    private boolean mCtrEdit = false;
    /**
     * Gates only the edit and align buttons in this class; delete and rotate/scale follow the base
     * flags.
     */
    private boolean mControl = true;
    private boolean mShowArea = false;
    private boolean mOtherShow = false;
    private boolean mVisibleArea = false;
    /**
     * Never null: setOtherAreaList swaps in an empty list for null, so drawing and click checks
     * can loop without a null check.
     */
    private ArrayList<AreaInfo> mOtherAreaList = new ArrayList<>();
    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EditDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAreaPaint.setStyle(Paint.Style.STROKE);
        mAreaPaint.setStrokeWidth(1f * mDensity);
        mAreaPaint.setColor(0x80FFFFFF);
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    /** 显示旋转缩放按钮 */
    public void setCtrRotation(boolean show) {
        // Turns rotation and scaling on or off together, which also shows or hides the shared
        // corner button.
        mCanRotate = show;
        mCanScale = show;
        invalidate();
    }

    public void setCtrDelete(boolean show) {
        mCanDelete = show;
        invalidate();
    }

    public void setCtrAlign(boolean show) {
        mCtrAlign = show;
        invalidate();
    }

    public void setCtrEdit(boolean show) {
        mCtrEdit = show;
        invalidate();
    }

    /** 是否画控制按钮 */
    public void setControl(boolean control) {
        mControl = control;
        mDrawButton = true;
        invalidate();
    }

    public boolean isControl() {
        return mControl;
    }

    /** 允许旋转 */
    public void setEnabledAngle(boolean enabled) {
        // Affects rotation only; the corner button stays while scaling is allowed.
        mCanRotate = enabled;
    }

    /** 允许不等比缩放 */
    public void setEnabledProportion(boolean enabled) {
        mFreeProportion = enabled;
    }

    /** 画出框的区域底色 */
    public void setShowArea(boolean show) {
        mShowArea = show;
        invalidate();
    }

    public void setOtherAreaList(ArrayList<AreaInfo> list) {
        // The list is kept by reference, so later changes by the caller show on the next draw.
        mOtherAreaList = list == null ? new ArrayList<>() : list;
        invalidate();
    }

    public void setOtherShow(boolean show) {
        mOtherShow = show;
        invalidate();
    }

    /** 标尺的安全区 */
    public void setVisibleArea(boolean visible) {
        mVisibleArea = visible;
        invalidate();
    }

    @Override
    protected void drawExtra(Canvas canvas) {
        if (mVisibleArea) {
            // 四周各留 5%
            float w = containerWidth(), h = containerHeight();
            canvas.drawRect(mTranX + w * 0.05f, mTranY + h * 0.05f, mTranX + w * 0.95f, mTranY + h * 0.95f, mDashPaint);
        }
        if (mOtherShow) {
            for (AreaInfo info : mOtherAreaList) {
                RectF r = info.getRectF();
                // Areas without a rectangle are skipped here and in click tests.
                if (r == null) {
                    continue;
                }
                canvas.save();
                RectF vr = new RectF(r.left + mTranX, r.top + mTranY, r.right + mTranX, r.bottom + mTranY);
                // Each area is rotated about its own centre by its own angle.
                canvas.rotate(info.getAngle(), vr.centerX(), vr.centerY());
                canvas.drawRect(vr, mDashPaint);
                canvas.restore();
            }
        }
        if (mShowArea) {
            // Same rectangle and rotation as the frame, but drawExtra gets the unrotated canvas,
            // so the rotation is applied here.
            RectF vr = new RectF(mRect.left + mTranX, mRect.top + mTranY, mRect.right + mTranX, mRect.bottom + mTranY);
            canvas.save();
            canvas.rotate(mAngle, vr.centerX(), vr.centerY());
            canvas.drawRect(vr, mAreaPaint);
            canvas.restore();
        }
    }

    @Override
    protected void drawButtons(Canvas canvas, RectF r) {
        // Drawn on the canvas the base has rotated, so the corners of r are the frame's unrotated
        // corners.
        if (!mControl) {
            return;
        }
        if (mCtrEdit) {
            canvas.drawCircle(r.right, r.top, mButtonRadius, mButtonPaint);
        }
        if (mCtrAlign) {
            canvas.drawCircle(r.left, r.bottom, mButtonRadius, mButtonPaint);
        }
    }

    @Override
    protected float containerWidth() {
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
    protected void notifyDown() {
        if (mListener != null) {
            mListener.onTouchDown();
        }
    }

    @Override
    protected void notifyUp() {
        if (mListener != null) {
            mListener.onTouchUp();
        }
    }

    /** 当前的水平对齐（对齐按钮每点一次换下一种） */
    public void setAlignH(int alignH) {
        mAlignH = alignH;
    }

    @Override
    protected void notifyClick(boolean inside, float x, float y) {
        if (mListener == null) {
            return;
        }
        RectF r = viewRect();
        // Back to view coordinates, since hitButton compares with on-screen button centres.
        float vx = x + mTranX, vy = y + mTranY;
        // Buttons are tested on the tap, not at down; a drag that starts on one moves the frame if
        // the down was inside it.
        if (mControl && mDrawButton && mCtrEdit && hitButton(vx, vy, r.right, r.top)) {
            mListener.onEdit();
            return;
        }
        if (mControl && mDrawButton && mCtrAlign && hitButton(vx, vy, r.left, r.bottom)) {
            // Cycles LEFT, CENTER, RIGHT and wraps: 2 becomes 0.
            mAlignH = (mAlignH + 1) % 3;
            mListener.onAlign(mAlignH);
            return;
        }
        // Other areas count only outside the frame and only while shown; the first match in list
        // order wins.
        if (!inside && mOtherShow) {
            for (int i = 0; i < mOtherAreaList.size(); i++) {
                RectF area = mOtherAreaList.get(i).getRectF();
                if (area != null && contains(area, mOtherAreaList.get(i).getAngle(), x, y)) {
                    mListener.onClickOther(i);
                    return;
                }
            }
        }
        mListener.onClick(inside, x, y);
    }

    /** 点 (x, y) 是否在旋转了 angle 度的框内（容器坐标） */
    private static boolean contains(RectF area, float angle, float x, float y) {
        // Rotates the tap point by -angle about the area centre into the area's unrotated frame.
        // Example: area centred at (100, 100) at 90 degrees, tap (100, 150): dx 0, dy 50 gives
        // (150, 100), tested against the plain rectangle.
        double rad = Math.toRadians(-angle);
        float cx = area.centerX(), cy = area.centerY();
        float dx = x - cx, dy = y - cy;
        float ux = (float) (dx * Math.cos(rad) - dy * Math.sin(rad)) + cx;
        float uy = (float) (dx * Math.sin(rad) + dy * Math.cos(rad)) + cy;
        return area.contains(ux, uy);
    }

    @Override
    protected void notifyDelete() {
        if (mListener != null) {
            mListener.onDelete();
        }
    }
}
