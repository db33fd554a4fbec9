/*
 * A color-picker bar for the text-to-image screen that passes its constructor arguments to
 * ColorpickerView and adds no behavior.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字转图片的取色条（同 ColorpickerView）。
 */
public class ExtColorPicker extends ColorpickerView {

    public ExtColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
