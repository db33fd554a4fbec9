/*
 * An image view drawn in layers inside a rounded-corner clip: an optional solid backing, the image
 * itself, then a darkening mask and a circular progress arc while a download is in progress. The
 * clip is then removed, and a border is stroked when setChecked(true) was called. All setters only
 * store their value and invalidate, and onDraw reads every field on each frame.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：按圆角裁剪；选中时画描边；下载中（0 < progress < 100）画半透明遮罩和进度弧。
 */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final Path mPath = new Path();
    private final float mDensity;
    private float mRadius;
    private boolean mChecked = false;
    private boolean mDrawBackground = false;
    private int mProgress = 0;

    public ExtRoundRectSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        // The radius is kept in pixels. It starts at 4 dp, and setCornersRadius converts from dp
        // with the same density.
        mRadius = 4 * mDensity;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * mDensity);
        mBorderPaint.setColor(0xFFFE5E5E);
        mBgPaint.setColor(0xFF2A2A2A);
        mMaskPaint.setColor(0x80000000);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(2 * mDensity);
        mProgressPaint.setColor(0xFFFFFFFF);
    }

    /** 圆角，单位 dp */
    public void setCornersRadius(int dp) {
        mRadius = dp * mDensity;
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** 图片下面画一层底色 */
    public void setBackground(boolean draw) {
        mDrawBackground = draw;
        invalidate();
    }

    /** 下载进度 0-100 */
    public void setProgress(int progress) {
        // The value is not clamped here. onDraw draws the overlay only for values strictly between
        // 0 and 100.
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRectF.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
        // Saving before clipping lets restoreToCount drop the rounded clip later, so the border
        // outside it is not cut off.
        int save = canvas.save();
        canvas.clipPath(mPath);
        // The backing is drawn before super.onDraw, so it sits under the image and shows through
        // its transparent areas.
        if (mDrawBackground) {
            canvas.drawRect(mRectF, mBgPaint);
        }
        super.onDraw(canvas);
        // At 0 and at 100 the plain image is shown, with no mask and no arc.
        if (mProgress > 0 && mProgress < 100) {
            canvas.drawRect(mRectF, mMaskPaint);
            // The arc radius is a fifth of the shorter side. For a 200x150 view, r is 30, so the
            // ring is a 60 px circle centered at (100, 75).
            float r = Math.min(getWidth(), getHeight()) / 5f;
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            RectF arc = new RectF(cx - r, cy - r, cx + r, cy + r);
            // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion to
            // progress. For example, a progress of 25 gives a 90 degree sweep.
            canvas.drawArc(arc, -90, 360f * mProgress / 100, false, mProgressPaint);
        }
        canvas.restoreToCount(save);
        // The border is drawn after the clip is restored. It is inset by half the stroke width, so
        // the full stroke stays inside the view.
        if (mChecked) {
            float half = mBorderPaint.getStrokeWidth() / 2;
            mRectF.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mBorderPaint);
        }
    }
}
