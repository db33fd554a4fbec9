/*
 * Behaves exactly as the data line strip it extends and adds no members.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主轨上方的音频细线（同 DataTimeLineView）。
 */
public class AudioLineView extends DataTimeLineView {

    public AudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
