/*
 * Holds one text block with its style and draws it onto a canvas according to up to two keyframes.
 * The animation classes install the main keyframe, which gives the placement rect, rotation and
 * scale over a time range in normalized 0..1 units. They may also set a previous keyframe whose
 * rotation is layered on top. draw turns the current time into a progress fraction, builds a
 * transform and an interpolated rect from it, and then lays out and paints the text there.
 */
package animation;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.graphics.Matrix;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.TextLayout;

import util.StringDecoder;

public class TextOverlay {
    /**
     * Overlay size; the animation classes multiply it by scale factors as pixels of their 480x852
     * reference frame.
     */
    public final int width;
    public final int height;
    public Rect bounds;
    public String text;
    public int color;
    public Matrix matrix = null;
    public TextLayout.Alignment alignment;
    public String label = StringDecoder.decode("", "");

    public Keyframe prevKeyframe;
    public Keyframe keyframe;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextOverlay(int width, int height, Rect bounds, String text, int color, TextLayout.Alignment alignment) {
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.text = text;
        this.color = color;
        this.alignment = alignment;
        matrix = new Matrix();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setKeyframe(Keyframe keyframe2) {

        this.keyframe = keyframe2;
    }

    public void setPrevKeyframe(Keyframe prevKeyframe2) {
        prevKeyframe = prevKeyframe2;
    }

    public void draw(CanvasObject ca, float currTime) {
        // The range is half-open, so nothing is drawn at exactly endTime, and a null keyframe
        // hides the text.
        if (keyframe == null || !(keyframe.startTime <= currTime && currTime < keyframe.endTime)) {
            return;
        }
        // The matrix field is reused across calls, so it is cleared first; otherwise rotations and
        // scales from earlier frames would pile up.
        matrix.reset();
        int wBon = ca.getWidth();
        int hBon = ca.getHeight();

        ca.save();

        RectF start = keyframe.startRect;
        RectF end = keyframe.endRect;
        // Normalized rects become canvas pixels, truncated toward zero; on a 480-wide canvas a
        // left of 69/480 maps back to 69.
        Rect targetRect = new Rect((int) (start.left * wBon), (int) (start.top * hBon), (int) (start.right * wBon), (int) (start.bottom * hBon));
        Rect finalRect = new Rect((int) (end.left * wBon), (int) (end.top * hBon), (int) (end.right * wBon), (int) (end.bottom * hBon));

        // Runs from 0 at startTime toward 1 at endTime. A keyframe with equal times would divide
        // by zero, but the range check above already returns for it.
        float progress = (currTime - keyframe.startTime) / (float) (keyframe.endTime - keyframe.startTime);
        if (keyframe.rotationDelta != 0 || keyframe.startRotation != 0) {

            // With no delta the start angle is used as it is; otherwise the angle is truncated to
            // an int, so 270 + 90 x 0.25 gives 292.
            int rotDegree = (keyframe.rotationDelta == 0 ? keyframe.startRotation
                    : (int) (keyframe.startRotation + keyframe.rotationDelta * progress));
            // The pivot is normalized, so it is scaled to canvas pixels the same way as the rects.
            int px = (int) (wBon * keyframe.getPivot().x);
            int py = (int) (hBon * keyframe.getPivot().y);

            if (keyframe.rotationMode == 1) {
                matrix.postRotate(rotDegree % 360, px, py);
            } else {
                matrix.postRotate(rotDegree % 360, px, py);
            }
        }
        // Skipped at the default scales of 1, whose deltas are 0; scaling uses the same pivot as
        // rotation.
        if (keyframe.getScaleDeltaX() != 0f || keyframe.getScaleDeltaY() != 0f) {
            float scaleX = keyframe.startScaleX + progress * keyframe.getScaleDeltaX();
            float scaleY = keyframe.startScaleY + progress * keyframe.getScaleDeltaY();
            int cPx = (int) (wBon * keyframe.getPivot().x);
            int cPy = (int) (hBon * keyframe.getPivot().y);
            matrix.postScale(scaleX, scaleY, cPx, cPy);
        }
        if (!keyframe.startRect.equals(keyframe.endRect)) {
            // Each edge moves by its own truncated share of the distance, so a left of 69 heading
            // for 150 at progress 0.5 moves by 40, to 109.
            Rect difference = new Rect((int) ((finalRect.left - targetRect.left) * progress),
                    (int) ((finalRect.top - targetRect.top) * progress),
                    (int) ((finalRect.right - targetRect.right) * progress),
                    (int) ((finalRect.bottom - targetRect.bottom) * progress));

            targetRect = new Rect(targetRect.left + difference.left,
                    targetRect.top + difference.top,
                    targetRect.right + difference.right,
                    targetRect.bottom + difference.bottom);
        }
        // The previous keyframe counts only inside its own time range and only adds rotation. Its
        // rects are never read, which is why they may be null, and its rotation is posted last.
        if (null != prevKeyframe && prevKeyframe.startTime <= currTime && currTime < prevKeyframe.endTime) {
            int rotDegree = (prevKeyframe.rotationDelta == 0 ? prevKeyframe.startRotation :
                    (int) (prevKeyframe.startRotation +
                            (currTime - prevKeyframe.startTime) /
                                    (prevKeyframe.endTime - prevKeyframe.startTime) *
                                    prevKeyframe.rotationDelta));
            if (prevKeyframe.rotationDelta != 0 || prevKeyframe.startRotation != 0) {
                int px = (int) (wBon * prevKeyframe.getPivot().x);
                int py = (int) (hBon * prevKeyframe.getPivot().y);
                matrix.postRotate(rotDegree % 360, px, py);
            }
        }

        ca.setMatrix(matrix);
        // The layout is sized to the interpolated rect, while rotation and scale come from the
        // canvas matrix set just above.
        TextLayout textLayout = new TextLayout(targetRect.width(), targetRect.height(), text, bounds,
                alignment);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        ca.drawText(textLayout, targetRect.left, targetRect.top, paint);
        ca.restore();
    }

    /**
     * One animated span: a time range, start and end rects in normalized units, and an optional
     * rotation and scale that draw interpolates by progress.
     */
    public static class Keyframe {
        public float startTime;
        public float endTime;
        public int rotationMode = 0;
        public RectF startRect;
        public RectF endRect;

        public int startRotation;
        public int rotationDelta;
        /**
         * The pivot is normalized and defaults to the canvas center; setRotation replaces it with
         * the given object rather than a copy.
         */
        public PointF pivot = new PointF(0.5f, 0.5f);
        public float startScaleX = 1.0f;
        public float startScaleY = 1.0f;
        public float endScaleX = 1.0f;
        public float endScaleY = 1.0f;

        public Keyframe(float startTime, float endTime, RectF startRect, RectF endRect) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.startRect = startRect;
            this.endRect = endRect;
        }

        /**
         * Returns this so the call can be chained onto the constructor.
         */
        public Keyframe setScale(float startScaleX, float startScaleY, float endScaleX, float endScaleY) {
            this.startScaleX = startScaleX;
            this.startScaleY = startScaleY;
            this.endScaleX = endScaleX;
            this.endScaleY = endScaleY;
            return this;
        }

        public float getScaleDeltaX() {
            return endScaleX - startScaleX;
        }

        public PointF getPivot() {
            return pivot;
        }

        public float getScaleDeltaY() {
            return endScaleY - startScaleY;
        }

        public Keyframe setRotation(int rotationStart, int rotationDelta, PointF pivot) {
            this.startRotation = rotationStart;
            this.rotationDelta = rotationDelta;
            this.pivot = pivot;
            return this;
        }

        public void setRotationMode(int rotationMode2) {
            rotationMode = rotationMode2;
        }
    }


}
