package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shadow and highlight colour picker of the picture adjust menu: a {@link ColorPicker}.
 */
public class ExtColorPicker extends ColorPicker {
    public ExtColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
