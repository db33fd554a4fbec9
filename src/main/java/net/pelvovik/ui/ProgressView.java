/*
 * Subclass of LineProView that adds only a two-argument constructor, passing both arguments
 * straight through.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 裁剪音乐时的播放进度条（同 LineProView）。
 */
public class ProgressView extends LineProView {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
