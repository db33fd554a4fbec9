/*
 * Maps a media's keyframe corners between preview fractions and pixels. computeFrameAngle turns
 * the four stored corners into pixels, moves them all with one matrix and writes them back as
 * fractions. frameRect gives the fitted area of a media inside the preview. Neither method keeps
 * state between calls.
 */
package utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;

/**
 * Geometry of a media's keyframes in the preview: corner points are fractions of the preview
 * size, angles are in degrees.
 */
public class AnimUtils {

    /**
     * Moves one keyframe by the offset the user dragged the media (pixels), turns it by
     * deltaAngle about its own centre, and scales it by the factor the user resized the media
     * (its shown width over the width of the keyframe it was framed on). The object's corner
     * points are updated in place.
     *
     * @return the keyframe's angle after the turn
     */
    public static float computeFrameAngle(int index, AnimationObject object, int offsetX, int offsetY,
                                          int viewWidth, int viewHeight, float deltaAngle, float angle,
                                          float scale) {
        // A zero or negative view size would divide by zero when the corners are mapped back to
        // fractions. In that case the corners stay untouched and the angle comes back as given.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return angle;
        }
        float[] pts = new float[]{
                object.getLt().x * viewWidth, object.getLt().y * viewHeight,
                object.getRt().x * viewWidth, object.getRt().y * viewHeight,
                object.getLb().x * viewWidth, object.getLb().y * viewHeight,
                object.getRb().x * viewWidth, object.getRb().y * viewHeight};
        // The centre is the midpoint of the top-left to bottom-right diagonal, so it holds for a
        // turned rectangle too. Example: a 1000x500 view with lt (0.1, 0.2) and rb (0.5, 0.6)
        // gives pixels (100, 100) and (500, 300), so the centre is (300, 200).
        float cx = (pts[0] + pts[6]) * 0.5f;
        float cy = (pts[1] + pts[7]) * 0.5f;
        // A zero, negative, NaN or infinite factor falls back to 1, which leaves the size alone.
        float factor = scale > 0 && !Float.isInfinite(scale) ? scale : 1f;
        Matrix matrix = new Matrix();
        matrix.setScale(factor, factor, cx, cy);
        matrix.postRotate(deltaAngle, cx, cy);
        // The offset goes last so it is neither scaled nor turned. In the example above, scale 2
        // takes lt from (100, 100) to (-100, 0), and offset (10, 20) then gives (-90, 20), which
        // is stored as (-0.09, 0.04).
        matrix.postTranslate(offsetX, offsetY);
        matrix.mapPoints(pts);
        object.setShowPointFs(new PointF(pts[0] / viewWidth, pts[1] / viewHeight),
                new PointF(pts[2] / viewWidth, pts[3] / viewHeight),
                new PointF(pts[4] / viewWidth, pts[5] / viewHeight),
                new PointF(pts[6] / viewWidth, pts[7] / viewHeight));
        // The sum is not wrapped: 350 plus 20 returns 370.
        return angle + deltaAngle;
    }

    /**
     * The part of the preview (fractions of its size) that the media fills when fitted inside it
     * with its own aspect ratio; empty when a size is unknown.
     */
    public static RectF frameRect(MediaObject mediaObject, int viewWidth, int viewHeight) {
        if (mediaObject == null || viewWidth <= 0 || viewHeight <= 0
                || mediaObject.getWidth() <= 0 || mediaObject.getHeight() <= 0) {
            return new RectF();
        }
        float mediaAsp = mediaObject.getWidth() / (float) mediaObject.getHeight();
        float viewAsp = viewWidth / (float) viewHeight;
        float w = 1f;
        float h = 1f;
        // Wider media fills the width and leaves bands above and below. For example, 1920x1080 in
        // a 1000x1000 view gives h 0.5625 and top 0.21875, so the rect is (0, 0.21875, 1,
        // 0.78125). Equal ratios take the else branch and fill the whole preview.
        if (mediaAsp > viewAsp) {
            h = viewAsp / mediaAsp;
        } else {
            w = mediaAsp / viewAsp;
        }
        float left = (1f - w) / 2f;
        float top = (1f - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }
}
