// What the tracking screen asks its host: the frame of the item being tracked.
package net.pelvovik.listener;

public interface ITrackerListener {
    /**
     * The RectF of the edit drag view around the item being tracked.
     */
    android.graphics.RectF getEditDragViewRectF();
}
