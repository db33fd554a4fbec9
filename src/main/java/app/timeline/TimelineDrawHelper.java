/*
 * Draws timeline items onto a canvas inside a saved layer clipped to the view rect, turning the
 * timeline time into each item's progress. AE fragment items are first offset so that, when scaled
 * to fit, they sit centred.
 */
package app.timeline;

import android.graphics.Rect;

import app.video.editor.ViewBoundVideoEditor;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.internal.AEFragmentItem;
import com.alvaza.models.internal.RenderTrack;
import com.alvaza.models.internal.TimelineEntry;


/**
 * Only the centering offset is applied to the canvas; it is never scaled here. Items that are not
 * AE fragments leave the canvas untouched.
 */
public class TimelineDrawHelper {

    // Shifts the canvas so that the item, scaled to fit, sits centered in it
    public static void fitCanvasToItem(Canvas canvas, RenderTrack item) {
        if (item instanceof AEFragmentItem) {
            int itemW = item.getWidth();
            int itemH = item.getHeight();

            int cw = canvas.getWidth();
            int ch = canvas.getHeight();
            // Adding 0f forces float division. For example, a 1080×1920 canvas and a 1920×1080
            // item give scaleX 0.5625 and scaleY about 1.78, so the scale is 0.5625.
            float scaleX = cw / (itemW + 0f);
            float scaleY = ch / (itemH + 0f);
            float scale = Math.min(scaleX, scaleY);

            // The casts truncate the scaled size: nw = 1080, and nh = (int) 607.5 = 607, so the
            // offset is (0, (int) 656.5 = 656).
            float nw = (int) (itemW * scale);
            float nh = (int) (itemH * scale);

            canvas.translate((int) ((cw - nw) / 2f), (int) ((ch - nh) / 2f));
        }
    }

    /**
     * Any CanvasObject already on o is assumed to be a CanvasWrapper and is pointed at the current
     * canvas; otherwise a new wrapper is created.
     */
    public static void drawCustomObject(Canvas canvas, ViewBoundVideoEditor player, CustomDrawObject o, float timelineTime, Rect viewRect, Paint paint) {
        CanvasObject canvasObject = o.getCanvasObject();
        if (canvasObject == null) {
            canvasObject = new CanvasWrapper(canvas);
        } else {
            ((CanvasWrapper) canvasObject).setCanvas(canvas);
        }
        o.bindCanvasObjectInternal(canvasObject, player);
        int saveId = canvas.saveLayer(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom, paint);
        // Progress is not clamped. From 2, duration 4 and time 3 give 0.25, and times outside the
        // item's span give values below 0 or above 1.
        float childObjectProgress = (timelineTime - o.getTimelineFrom()) / o.getDuration();
        o.draw(canvasObject, childObjectProgress);
        canvas.restoreToCount(saveId);
    }

    public static void drawCustomTimeline(Canvas canvas, TimelineEntry item, float timelineTime, Rect viewRect, Paint paint) {
        int saveId = canvas.saveLayer(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom, paint);
        // The centring offset is applied after saveLayer and before restoreToCount, inside the
        // same saved layer as the drawing.
        fitCanvasToItem(canvas, item);
        float childObjectProgress = (timelineTime - item.getStartTime()) / item.getDuration();

        LogUtil.i("CustomDrawTimelineHandl", "drawCustomTimeline: " + canvas + " " + timelineTime
                + " childProgress:" + childObjectProgress + " timeline:" + item);
        item.drawAtProgress(canvas, childObjectProgress);
        canvas.restoreToCount(saveId);
    }
}
