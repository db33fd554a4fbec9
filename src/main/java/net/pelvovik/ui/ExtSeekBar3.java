/*
 * A seek bar with a center point that reuses all of ExtSeekBar2's drawing. setLeftValue stores the
 * fraction of max where the center lies, places the default dot there, and the prompt becomes the
 * signed distance of the progress from that point. setMax moves the dot when max changes after a
 * center has been set.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 有中点的进度条（美颜微调）：leftValue 为中点所在的比例，进度从中点向两边画，数值显示为相对中点的差。
 */
public class ExtSeekBar3 extends ExtSeekBar2 {

    private float mLeftValue = 0;

    public ExtSeekBar3(Context context) {
        super(context);
    }

    public ExtSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 中点所在比例（0-1） */
    public void setLeftValue(float leftValue) {
        // The fraction is clamped to 0..1. A value of 0 turns the dot off, because
        // setIsDefaultValue receives false.
        mLeftValue = Math.max(0, Math.min(1, leftValue));
        setIsDefaultValue(mLeftValue > 0);
        setDefaultValue((int) (getMax() * mLeftValue));
        invalidate();
    }

    public float getLeftValue() {
        return mLeftValue;
    }

    @Override
    public String getPromptText() {
        // For example, with max 100 and leftValue 0.5, progress 70 shows "20" and progress 30
        // shows "-20". The center is truncated to an int, so max 101 gives a center of 50.
        return String.valueOf(getProgress() - (int) (getMax() * mLeftValue));
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // Without a center (leftValue 0), the default dot is left as it was.
        if (mLeftValue > 0) {
            setDefaultValue((int) (max * mLeftValue));
        }
    }
}
