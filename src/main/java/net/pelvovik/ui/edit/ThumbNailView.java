package net.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片时长面板里的图片缩略图（圆角）。
 */
public class ThumbNailView extends RoundImageView {

    public ThumbNailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
