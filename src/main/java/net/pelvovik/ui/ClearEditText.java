/*
 * Thin subclass that passes the two-argument constructor to its parent class and adds no behavior
 * of its own.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框（与 net.dalrivio.lite.ui.ClearEditText 同一控件）。
 */
public class ClearEditText extends net.dalrivio.lite.ui.ClearEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
