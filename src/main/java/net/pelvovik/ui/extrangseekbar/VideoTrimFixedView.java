/*
 * A FixedInterceptionView with no behavior of its own; it only passes the layout constructor to
 * its parent.
 */
package net.pelvovik.ui.extrangseekbar;

import android.content.Context;
import android.util.AttributeSet;

import net.pelvovik.ui.edit.FixedInterceptionView;

/**
 * 固定时长截取框（截取媒体页，同 FixedInterceptionView）。
 */
public class VideoTrimFixedView extends FixedInterceptionView {

    public VideoTrimFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
