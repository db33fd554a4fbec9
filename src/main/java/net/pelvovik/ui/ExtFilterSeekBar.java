/*
 * A slider for adjustment items that reuses ExtSeekBar2 unchanged, so its value prompt stays
 * visible by default. Both constructors simply forward to the parent.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 调色项的进度条（同 ExtSeekBar2，一直显示数值）。
 */
public class ExtFilterSeekBar extends ExtSeekBar2 {

    public ExtFilterSeekBar(Context context) {
        super(context);
    }

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
