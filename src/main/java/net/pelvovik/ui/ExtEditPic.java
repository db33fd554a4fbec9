/*
 * The input box for the text-to-image screen: an AppCompatEditText that forwards the inflation
 * constructor and adds no behavior.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 文字转图片的输入框。
 */
public class ExtEditPic extends AppCompatEditText {

    public ExtEditPic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
