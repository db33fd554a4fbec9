/*
 * A FrameLayout that computes its own size from the offered space, its padding and the stored
 * ratio, then measures its children with exact specs of that size.
 */
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps a width/height ratio: it takes the largest size of that ratio that
 * fits the space its parent offers. A ratio of 0 or less lets it fill the space.
 */
public class PreviewFrameLayout extends FrameLayout {
    private double aspectRatio;

    public PreviewFrameLayout(Context context) {
        this(context, null);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param ratio width / height */
    public void setAspectRatio(double ratio) {
        // A relayout is requested only when the ratio changes.
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // NaN and infinite ratios also fall back to normal FrameLayout measuring, which keeps the
        // divisions below from producing nonsense sizes.
        if (aspectRatio <= 0 || Double.isNaN(aspectRatio) || Double.isInfinite(aspectRatio)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        int innerW = Math.max(0, width - hPad);
        int innerH = Math.max(0, height - vPad);
        // An unbounded or zero height is taken from the width. For example, 1080 wide at ratio
        // 0.75 gives 1440 high.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || innerH == 0) {
            innerH = (int) Math.round(innerW / aspectRatio);
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || innerW == 0) {
            innerW = (int) Math.round(innerH * aspectRatio);
        } else if (innerW > innerH * aspectRatio) {
            innerW = (int) Math.round(innerH * aspectRatio);
        } else {
            innerH = (int) Math.round(innerW / aspectRatio);
        }
        // The padding is added back, and the specs are EXACTLY, so the children are measured
        // against the fitted box and not the offered space.
        super.onMeasure(MeasureSpec.makeMeasureSpec(innerW + hPad, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerH + vPad, MeasureSpec.EXACTLY));
    }
}
