/*
 * FrameLayout subclass that forwards the two-argument constructor and adds no layout or touch
 * behavior.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 平板素材库的拖动容器。
 */
public class DragLibraryView extends FrameLayout {

    public DragLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
