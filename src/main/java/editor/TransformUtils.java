/*
 * Converts between the fractional coordinates that media and key frames are kept in and the
 * preview's pixels. applyFrameTransform turns a frame's four corners into pixels, moves them with
 * one matrix and writes them back as fractions. getMediaRectF gives a media's placement, fitting
 * it by aspect ratio when it has none of its own.
 */
package editor;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;

/**
 * Geometry of a media shown over the preview, in the preview's fractions (0 to 1).
 */
public final class TransformUtils {

    private TransformUtils() {
    }

    /**
     * Moves one key frame of a media after the user dragged the media: its corners are scaled by {@code scale}
     * and turned by {@code angle} degrees about the frame's centre, then moved by {@code dx}, {@code dy} pixels.
     *
     * @param index      the key frame's index (the first frame is moved like the others)
     * @param frame      the key frame, changed in place
     * @param frameAngle the frame's angle before the change
     * @return the frame's angle after the change
     */
    public static float applyFrameTransform(int index, AnimationObject frame, int dx, int dy, int previewWidth,
                                            int previewHeight, float angle, float frameAngle, float scale) {
        PointF lt = toPixels(frame.getLt(), previewWidth, previewHeight);
        PointF rt = toPixels(frame.getRt(), previewWidth, previewHeight);
        PointF lb = toPixels(frame.getLb(), previewWidth, previewHeight);
        PointF rb = toPixels(frame.getRb(), previewWidth, previewHeight);
        // The centre is the midpoint of the top-left and bottom-right corners, which is the
        // frame's centre whether or not it is turned.
        float cx = (lt.x + rb.x) / 2f;
        float cy = (lt.y + rb.y) / 2f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, cx, cy);
        matrix.postRotate(angle, cx, cy);
        // The order counts: scaling and rotating happen about the centre first, and the
        // translation comes last, so the drag offset is neither scaled nor turned. Example: in a
        // 1000x500 preview, corner (0.2, 0.2) is pixel (200, 100); with scale 1, angle 0 and dx
        // 100 it becomes (300, 100), stored as (0.3, 0.2).
        matrix.postTranslate(dx, dy);
        float[] points = {lt.x, lt.y, rt.x, rt.y, lb.x, lb.y, rb.x, rb.y};
        matrix.mapPoints(points);
        frame.setShowPointFs(
                new PointF(points[0] / previewWidth, points[1] / previewHeight),
                new PointF(points[2] / previewWidth, points[3] / previewHeight),
                new PointF(points[4] / previewWidth, points[5] / previewHeight),
                new PointF(points[6] / previewWidth, points[7] / previewHeight));
        // The angle is only summed; it is not read back from the corners.
        return frameAngle + angle;
    }

    /**
     * Where the media shows in the preview: its own show rectangle when it has one, else the rectangle that fits
     * the media's shape in the preview's, centred.
     */
    public static RectF getMediaRectF(MediaObject media, int previewWidth, int previewHeight) {
        RectF show = media.getShowRectF();
        if (show != null && !show.isEmpty()) {
            return new RectF(show);
        }
        if (previewWidth <= 0 || previewHeight <= 0 || media.getWidth() <= 0 || media.getHeight() <= 0) {
            return new RectF();
        }
        float viewRatio = previewWidth / (float) previewHeight;
        float mediaRatio = media.getWidth() / (float) media.getHeight();
        // A wider preview keeps the full height and narrows the width. Example: for a 1920x1080
        // preview (1.78) and 1080x1920 media (0.5625), half is 0.158, so the rectangle runs from
        // 0.342 to 0.658.
        if (viewRatio > mediaRatio) {
            float half = mediaRatio / viewRatio / 2f;
            return new RectF(0.5f - half, 0f, 0.5f + half, 1f);
        }
        float half = viewRatio / mediaRatio / 2f;
        return new RectF(0f, 0.5f - half, 1f, 0.5f + half);
    }

    private static PointF toPixels(PointF point, int width, int height) {
        // A missing corner maps to the preview's top-left.
        return point == null ? new PointF() : new PointF(point.x * width, point.y * height);
    }
}
