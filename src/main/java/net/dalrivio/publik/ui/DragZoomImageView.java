/*
 * Draws a bitmap through a Matrix, clipped to the cell's path, and edits that matrix from touch:
 * one finger pans, and two fingers pinch through a ScaleGestureDetector. fitCenterCrop resets the
 * matrix so the picture covers the view, and it runs on every size change and every picture swap.
 * getImageRect and getClip read the same matrix back, giving the picture's place in the view and
 * the part of the picture that shows.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A cell of a splice layout: its picture fills the cell's outline (a path), and can be dragged
 * and pinched inside it. The picture can be hidden while it is dragged to another cell, and two
 * cells can swap pictures.
 */
public class DragZoomImageView extends View {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public Path path = new Path();
    public Bitmap bmp;
    public boolean hideBmp = false;
    /**
     * True from finger down until finger up or cancel.
     */
    public boolean dragging = false;
    public float lastX;
    public float lastY;

    public DragZoomImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step scales about the fingers' focus point, so the spot under them
                // stays in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** The cell's outline; by default the whole view. */
    public Path getPath() {
        if (path.isEmpty()) {
            // A new rectangle is built on each call while no outline is set, so it always matches
            // the current size.
            Path whole = new Path();
            whole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            return whole;
        }
        return path;
    }

    public void setPath(Path path) {
        // Null clears the outline, which getPath then treats as the whole view.
        this.path = path != null ? path : new Path();
        invalidate();
    }

    public Bitmap getBmp() {
        return bmp;
    }

    /** Shows another picture, filling the cell. */
    public void replaceBmp(Bitmap bitmap) {
        this.bmp = bitmap;
        fitCenterCrop();
        invalidate();
    }

    public void setHideBmp(boolean hide) {
        this.hideBmp = hide;
        invalidate();
    }

    public boolean isDragging() {
        return dragging;
    }

    public void fitCenterCrop() {
        matrix.reset();
        // Before layout the size is zero, so the matrix stays identity; onSizeChanged runs this
        // again once the size is known.
        if (bmp == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Cover scaling: a 600x300 bitmap in a 300x300 view gets scale max(0.5, 1) = 1 and a shift
        // of (300 - 600) / 2 = -150 in x, so the middle 300 px show.
        float scale = Math.max(getWidth() / (float) bmp.getWidth(), getHeight() / (float) bmp.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bmp.getWidth() * scale) / 2, (getHeight() - bmp.getHeight() * scale) / 2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change discards any pan or pinch and refits the picture.
        fitCenterCrop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hidden or recycled pictures are skipped, which leaves the cell empty while its picture
        // is dragged elsewhere.
        if (bmp == null || bmp.isRecycled() || hideBmp) {
            return;
        }
        canvas.save();
        canvas.clipPath(getPath());
        canvas.drawBitmap(bmp, matrix, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so it can track both fingers; the switch below only
        // handles panning and bookkeeping.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Panning pauses while a pinch is active or several fingers are down, but the last
                // position is still updated, so the picture does not jump afterwards.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the anchor moves to one still down so the next move does
                // not jump: if the lifted finger was index 0, index 1 is used, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** The picture's place in the view. */
    public RectF getImageRect() {
        RectF rect = new RectF();
        if (bmp != null) {
            rect.set(0, 0, bmp.getWidth(), bmp.getHeight());
            // mapRect gives the bounding box, in view pixels, of the bitmap after pan and zoom.
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * The part of the picture in view, as fractions (0..1) of its width and height; empty when
     * there is no picture or none of it shows.
     */
    public RectF getClip() {
        RectF clip = new RectF();
        if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            return clip;
        }
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, e.g. after scaling to zero, yields an empty clip.
        if (!matrix.invert(inverse)) {
            return clip;
        }
        RectF visible = new RectF(0, 0, getWidth(), getHeight());
        // The view's bounds are mapped back into bitmap pixels; the cell's path is not taken into
        // account.
        inverse.mapRect(visible);
        // intersect trims the area to the bitmap, and returns false when nothing overlaps, e.g.
        // when the picture has been panned fully out of view.
        if (!visible.intersect(0, 0, bmp.getWidth(), bmp.getHeight())) {
            return clip;
        }
        // In the 600x300 example the visible bitmap area is (150, 0, 450, 300), which gives the
        // fractions (0.25, 0, 0.75, 1).
        clip.set(visible.left / bmp.getWidth(), visible.top / bmp.getHeight(),
                visible.right / bmp.getWidth(), visible.bottom / bmp.getHeight());
        return clip;
    }
}
