/*
 * The drawn matrix is baseMatrix (the drawable fitted and centred in the view, rebuilt when the
 * drawable or the size changes) followed by suppMatrix (the user's zoom and pan). The field scale
 * mirrors the zoom held in suppMatrix and is kept between the minimum and the maximum by setScale
 * and zoomBy. TouchGestureDetector turns touches into onScale and onDrag calls through
 * GestureListener, while GestureDetector reports confirmed single taps to tapListener; both
 * detectors see every event.
 */
package net.dalrivio.lite.demo.editpicture.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.GestureListener;
import app.gesture.TouchGestureDetector;
import gesture.OnViewTapListener;

/**
 * The picture of the picture editor: fitted in the view, zoomed with two fingers (between the
 * minimum and maximum scale, 1 = fitted) and moved with one; a tap is reported.
 */
public class PhotoView extends AppCompatImageView implements GestureListener {

    public float minimumScale = 1f;
    public float maximumScale = 3f;
    /**
     * This is the total zoom in suppMatrix, kept in step by setScale and zoomBy; onDrag allows
     * panning only when it is above 1.
     */
    public float scale = 1f;
    public boolean zoomable = true;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public OnViewTapListener tapListener;
    public final TouchGestureDetector touchDetector;
    public final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchDetector = new TouchGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Panning works only while zoomed in and not while a pinch is running; dx and dy are added
        // as given.
        if (zoomable && scale > 1f && !touchDetector.isScaling()) {
            suppMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    /**
     * Flings are ignored, so the picture stops where the drag left it.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float factor, float focusX, float focusY) {
        zoomBy(factor, focusX, focusY);
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public float getScale() {
        return scale;
    }

    /** Scales around the view's centre; 1 is the fitted picture. */
    public void setScale(float scale, boolean animate) {
        // Clamps the value and rebuilds suppMatrix from scratch, which drops any pan.
        float target = Math.max(minimumScale, Math.min(maximumScale, scale));
        suppMatrix.reset();
        suppMatrix.postScale(target, target, getWidth() / 2f, getHeight() / 2f);
        this.scale = target;
        applyMatrix();
    }

    public final void zoomBy(float factor, float fx, float fy) {
        if (!zoomable) {
            return;
        }
        // Clamps the target and then applies only the ratio, so the matrix and scale stay equal;
        // for example, scale 2.5, factor 1.5 and maximum 3 give target 3 and an applied factor of
        // 1.2.
        float target = Math.max(minimumScale, Math.min(maximumScale, scale * factor));
        float applied = target / scale;
        suppMatrix.postScale(applied, applied, fx, fy);
        scale = target;
        applyMatrix();
    }

    /** Where the picture is drawn, in view pixels, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Mapping through the current image matrix covers both the fit and the user's zoom and
        // pan.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /** Fits the picture in the view, centred. */
    public final void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // baseMatrix is reset before the checks, so it stays identity until a drawable and a size
        // exist; suppMatrix is kept.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // For a 2000x1000 picture in a 1080x1920 view: scale 0.54 gives 1080x540, which is centred
        // with a top offset of 690.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    public final void applyMatrix() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event goes to both detectors and is always consumed, so the parent never receives
        // these touches.
        touchDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
