/*
 * Builds a RangeSeekBar and calls canTouchRight() right after the parent constructor, so the
 * setting is in place before the view is used.
 */
package net.pelvovik.ui.extrangseekbar;

import android.content.Context;
import android.util.AttributeSet;

import net.pelvovik.ui.RangeSeekBar;

/**
 * 截取媒体的区间选择条：左右把手都可拖动（RangeSeekBar）。
 */
public class TrimRangeSeekbarPlus extends RangeSeekBar {

    public TrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        canTouchRight();
    }
}
