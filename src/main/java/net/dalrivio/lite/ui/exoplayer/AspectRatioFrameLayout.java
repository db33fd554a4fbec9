/*
 * Measures itself normally, then asks measureFor to fit the width/height ratio into that size
 * under the resize mode, and measures again with exact specs when the result differs. A ratio of
 * zero or less, an empty size, or fill mode keeps the size the parent gave. Both setters request a
 * new layout only on a real change.
 */
package net.dalrivio.lite.ui.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that takes a width over height ratio: resize mode 0 fits (shrinks one side),
 * 1 keeps the width, 2 keeps the height, 3 fills the space given.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;

    /**
     * Width divided by height; the default of zero turns the ratio off.
     */
    public float videoAspectRatio;
    public int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    /** The size for a given space: {width, height}. */
    public int[] measureFor(int width, int height) {
        if (videoAspectRatio <= 0 || width <= 0 || height <= 0 || resizeMode == RESIZE_MODE_FILL) {
            // Returned unchanged, so onMeasure skips its second pass.
            return new int[]{width, height};
        }
        float viewRatio = (float) width / height;
        if (resizeMode == RESIZE_MODE_FIXED_WIDTH) {
            // In fixed-width mode the height follows from the ratio and may exceed the height
            // given; the fixed-height branch can likewise widen the view.
            height = (int) (width / videoAspectRatio);
        } else if (resizeMode == RESIZE_MODE_FIXED_HEIGHT) {
            width = (int) (height * videoAspectRatio);
        } else if (videoAspectRatio > viewRatio) {
            height = (int) (width / videoAspectRatio);
        } else {
            // Otherwise the height is kept. A ratio of 9/16 in a 1920 by 1080 space gives a width
            // of 1080 × 0.5625 = 607.
            width = (int) (height * videoAspectRatio);
        }
        return new int[]{width, height};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] size = measureFor(getMeasuredWidth(), getMeasuredHeight());
        if (size[0] != getMeasuredWidth() || size[1] != getMeasuredHeight()) {
            // The second pass with EXACTLY specs lays the children out in the corrected size.
            // Comparing first avoids measuring twice when nothing changed.
            super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
        }
    }
}
