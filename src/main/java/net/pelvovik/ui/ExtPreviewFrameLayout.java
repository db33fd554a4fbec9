/*
 * A FrameLayout whose height is derived from its width. onMeasure replaces the incoming height
 * spec with an exact height of width / aspectRatio. Until setAspectRatio receives a positive
 * value, measuring is left to FrameLayout.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按宽高比定高的 FrameLayout：高 = 宽 / aspectRatio。
 */
public class ExtPreviewFrameLayout extends FrameLayout {

    private double mAspectRatio = 0;

    public ExtPreviewFrameLayout(Context context) {
        super(context);
    }

    public ExtPreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        // Zero, negative and unchanged ratios are ignored, so only a real change triggers a new
        // layout pass.
        if (ratio > 0 && ratio != mAspectRatio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    public double getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 with a ratio of 16/9 gives 607.5, which is truncated to
            // 607. The width is taken from the spec size whatever the mode, so an UNSPECIFIED spec
            // of size 0 yields a height of 0.
            int height = (int) (width / mAspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
