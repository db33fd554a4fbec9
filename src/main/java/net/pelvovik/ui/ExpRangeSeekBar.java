/*
 * Subclass of RangeSeekBar that adds no behavior and only passes its one- and two-argument
 * constructors through.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音乐列表里的区间选择条（RangeSeekBar）。
 */
public class ExpRangeSeekBar extends RangeSeekBar {

    public ExpRangeSeekBar(Context context) {
        super(context);
    }

    public ExpRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
