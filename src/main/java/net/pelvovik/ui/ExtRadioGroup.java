/*
 * A single-choice group for the capture menu: a RadioGroup that only forwards the inflation
 * constructor.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 拍摄菜单的单选组。
 */
public class ExtRadioGroup extends RadioGroup {

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
