// GEN: written from its callers
package net.pelvovik.listener;

public interface ITrackerListener {
    android.graphics.RectF getEditDragViewRectF();
}
