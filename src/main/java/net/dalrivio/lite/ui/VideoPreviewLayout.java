/*
 * Wraps a single DragZoomImageView that is created in the constructor and fills the whole frame,
 * and exposes it to whatever manages the cell.
 */
package net.dalrivio.lite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.dalrivio.publik.ui.DragZoomImageView;

/**
 * One cell of a splice grid ({@link ExtDragLayout}): it holds the zoomable picture of the cell's
 * media, which the grid drags to swap cells.
 */
public class VideoPreviewLayout extends FrameLayout {

    public DragZoomImageView dragZoomImageView;

    public VideoPreviewLayout(Context context) {
        this(context, null);
    }

    public VideoPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child is built in code, so it exists whichever constructor runs and the getter
        // returns it without any inflation step.
        dragZoomImageView = new DragZoomImageView(context);
        addView(dragZoomImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public DragZoomImageView getDragZoomImageView() {
        return dragZoomImageView;
    }
}
