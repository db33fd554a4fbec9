/*
 * Keeps one matrix, imageMatrix, that maps the picture's logical size (imageWidth by imageHeight,
 * which may be larger than the bitmap) into view coordinates. Setting a size or resizing the view
 * resets the matrix so the picture just covers the view. One-finger drags and two-finger pinches
 * are posted onto the matrix, constrain() then pulls the picture back over the frame, and
 * applyMatrix() adds the scaling from bitmap pixels to logical units before drawing. The listener
 * hears about a touch going down, a pan and a pinch, in that order of use.
 */
package net.dalrivio.lite.demo.cliputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Crops a clip by moving and zooming its picture under a fixed frame (the whole view). The
 * picture always covers the frame. {@link #getMatrixRectF()} gives the picture's rect with the
 * frame's left top as origin, {@link #getClipBorder()} the frame.
 */
public class ClipImageView extends AppCompatImageView {

    /**
     * onZoom receives the picture's rect relative to the frame and a copy of the frame.
     */
    public interface ZoomImgListener {
        void onZoom(RectF rectF, Rect rect);

        void onChange();

        void onDown();
    }

    /**
     * Maps logical picture units, not bitmap pixels, to view pixels; applyMatrix adds the step
     * from bitmap to logical units in front of it.
     */
    public final Matrix imageMatrix = new Matrix();
    public final Rect clipBorder = new Rect();
    public int imageWidth;
    public int imageHeight;
    public ZoomImgListener listener;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * lastSpan is 0 when no pinch is running, which sends ACTION_MOVE down the pan path.
     */
    public float lastX, lastY, lastSpan;
    /**
     * Set true by resetMatrix; when true, setImageBitmap keeps the user's pan and zoom, for
     * example when a preview bitmap is swapped for another one.
     */
    public boolean placed;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setZoomImglister(ZoomImgListener listener) {
        this.listener = listener;
    }

    /** Size of the picture to crop (its bitmap may be smaller: a preview). */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        placed = false;
        resetMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap's size is used only when setImageSize has not given one, so a smaller preview
        // bitmap keeps the logical size already set.
        if (bm != null && (imageWidth <= 0 || imageHeight <= 0)) {
            imageWidth = bm.getWidth();
            imageHeight = bm.getHeight();
        }
        if (!placed) {
            resetMatrix();
        } else {
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is always the whole view with its origin at 0,0, so the offset subtracted in
        // getMatrixRectF is currently zero.
        clipBorder.set(0, 0, w, h);
        placed = false;
        resetMatrix();
    }

    public Rect getClipBorder() {
        return new Rect(clipBorder);
    }

    /** The picture scaled to just cover the frame, centred. */
    public final void resetMatrix() {
        if (imageWidth <= 0 || imageHeight <= 0 || clipBorder.isEmpty()) {
            return;
        }
        // Cover scale: for a 1080x1080 frame and a 4000x3000 picture, max(0.27, 0.36) = 0.36,
        // which gives a picture of 1440x1080 and a translate of x = (1080-1440)/2 = -180, y = 0.
        float scale = Math.max(clipBorder.width() / (float) imageWidth, clipBorder.height() / (float) imageHeight);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(clipBorder.left + (clipBorder.width() - imageWidth * scale) / 2,
                clipBorder.top + (clipBorder.height() - imageHeight * scale) / 2);
        placed = true;
        applyMatrix();
    }

    /** The picture's rect, origin at the frame's left top. */
    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        if (imageWidth <= 0 || imageHeight <= 0) {
            return rect;
        }
        rect.set(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(rect);
        rect.offset(-clipBorder.left, -clipBorder.top);
        return rect;
    }

    /** Keeps the picture over the whole frame. */
    public final void constrain() {
        RectF r = new RectF(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(r);
        // A value above 1 means the mapped picture is smaller than the frame on some axis; for
        // example, 900 px wide in a 1080 px frame gives 1.2, applied about the frame's centre.
        float minScale = Math.max(clipBorder.width() / r.width(), clipBorder.height() / r.height());
        if (minScale > 1f) {
            imageMatrix.postScale(minScale, minScale, clipBorder.exactCenterX(), clipBorder.exactCenterY());
            r.set(0, 0, imageWidth, imageHeight);
            imageMatrix.mapRect(r);
        }
        float dx = 0;
        float dy = 0;
        // Once the picture covers the frame, each axis can have a gap on one side only, so one
        // shift per axis is enough; for example, a left edge at 30 gives dx = -30.
        if (r.left > clipBorder.left) {
            dx = clipBorder.left - r.left;
        } else if (r.right < clipBorder.right) {
            dx = clipBorder.right - r.right;
        }
        if (r.top > clipBorder.top) {
            dy = clipBorder.top - r.top;
        } else if (r.bottom < clipBorder.bottom) {
            dy = clipBorder.bottom - r.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    public final void applyMatrix() {
        // s turns bitmap pixels into logical units: a 1000 px wide preview with imageWidth 4000
        // gives s = 4, applied before imageMatrix. Without a drawable the view is only
        // invalidated.
        if (getDrawable() != null && imageWidth > 0 && getDrawable().getIntrinsicWidth() > 0) {
            Matrix m = new Matrix();
            float s = imageWidth / (float) getDrawable().getIntrinsicWidth();
            m.postScale(s, s);
            m.postConcat(imageMatrix);
            setImageMatrix(m);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(clipBorder, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture size or no frame there is nothing to crop, so the touch is not consumed.
        if (imageWidth <= 0 || clipBorder.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onDown();
                }
                return true;
            // The finger distance at the moment a second finger lands is the starting point for
            // the pinch ratio.
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The zoom is the ratio of the new finger distance to the previous one, applied
                // about the frame's centre rather than the fingers' midpoint.
                if (event.getPointerCount() >= 2 && lastSpan > 0) {
                    float s = span(event);
                    float scale = s / lastSpan;
                    imageMatrix.postScale(scale, scale, clipBorder.exactCenterX(), clipBorder.exactCenterY());
                    lastSpan = s;
                    constrain();
                    applyMatrix();
                    if (listener != null) {
                        listener.onZoom(getMatrixRectF(), getClipBorder());
                    }
                } else {
                    // Pans by the movement since the last event; the position is saved so the next
                    // move is relative to it.
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    constrain();
                    applyMatrix();
                    if (listener != null) {
                        listener.onChange();
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0;
                // The pointer that stays down becomes the pan reference, so the picture does not
                // jump when the next move arrives.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                return true;
            default:
                return true;
        }
    }

    /**
     * Needs at least two pointers, since it reads indices 0 and 1.
     */
    public static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
