/*
 * Shows a crop frame for media whose crop and full area are given in media pixels. layoutFrame()
 * fits the media area into the view, turns the pending crop into view pixels and builds a new
 * CropController over them. getCrop() maps the controller's rectangles back to media pixels.
 * onDraw dims the area around the crop and outlines it. Touches are passed to the controller; a
 * gesture that stays within a couple of pixels is reported as onPlayState instead of onMove.
 */
package net.dalrivio.lite.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop2.CropController;
import app.crop2.CropOverlayDrawer;

/**
 * Crop frame over a media preview. The crop and the full area are given in media pixels
 * ({@link #setCropArea}); the view fits the full area in itself and {@link #getCrop()} gives the
 * frame back in media pixels. A tap (no move) asks to toggle playback.
 */
public class CropView extends View {

    public interface CropListener {
        void onMove();

        void onPlayState();
    }

    public CropController controller;
    /**
     * The media's whole area in media pixels; while it is empty, layoutFrame() and the resize
     * handling do nothing.
     */
    public final RectF mediaFull = new RectF();
    /**
     * The crop in media pixels that the next layoutFrame() places. It is read back by getCrop()
     * only while no controller exists.
     */
    public final RectF pendingCrop = new RectF();
    /**
     * View pixels per media pixel, set by layoutFrame() and divided out again by getCrop().
     */
    public float viewScale = 1f;
    public boolean canMove = true;
    public int overlayShadowColor = 0x99000000;
    public String tipText;
    public CropListener listener;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Position of the previous touch event, used to turn each move into a delta.
     */
    public float lastX, lastY;
    public boolean moved;
    /**
     * Where the gesture began; the total distance from here decides between a tap and a drag.
     */
    private float downX, downY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIcropListener(CropListener listener) {
        this.listener = listener;
    }

    /** @param crop frame in media pixels; @param full the media's whole area; @param angle unused rotation */
    public void setCropArea(RectF crop, RectF full, int angle) {
        mediaFull.set(full);
        pendingCrop.set(crop);
        layoutFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mediaFull.isEmpty()) {
            // The frame is read back in media pixels with the old controller and scale before the
            // layout replaces them, so it keeps its place in the media across size changes.
            pendingCrop.set(getCrop());
            layoutFrame();
        }
    }

    /** Fits the media area in the view and places the frame. */
    public final void layoutFrame() {
        if (mediaFull.isEmpty()) {
            return;
        }
        // Before the view is measured, the media size stands in for the view size, which gives a
        // scale of 1.
        int w = getWidth() > 0 ? getWidth() : (int) mediaFull.width();
        int h = getHeight() > 0 ? getHeight() : (int) mediaFull.height();
        // Fit scale: a 1080 x 1920 view with 1920 x 1080 media gives min(0.5625, 1.78) = 0.5625,
        // so the media is 1080 x 607.5 and its top is (1920 - 607.5) / 2 = 656.25.
        viewScale = Math.min(w / mediaFull.width(), h / mediaFull.height());
        float bw = mediaFull.width() * viewScale;
        float bh = mediaFull.height() * viewScale;
        RectF bounds = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        // Each crop side is its offset from the media origin times the scale, added to the fitted
        // bounds.
        RectF crop = new RectF(bounds.left + (pendingCrop.left - mediaFull.left) * viewScale,
                bounds.top + (pendingCrop.top - mediaFull.top) * viewScale,
                bounds.left + (pendingCrop.right - mediaFull.left) * viewScale,
                bounds.top + (pendingCrop.bottom - mediaFull.top) * viewScale);
        // The previous controller's ratio is taken before the controller is replaced, so a fixed
        // ratio survives a relayout. It is kept only when the old controller reports isCropping().
        float aspectX = controller != null && controller.isCropping() ? controller.scaleX : 0;
        float aspectY = controller != null ? controller.scaleY : 0;
        controller = new CropController(bounds, crop, 0);
        controller.setMinSize(40f);
        controller.setHitRadius(24 * getResources().getDisplayMetrics().density);
        if (aspectX > 0) {
            controller.scaleCrop(aspectX, aspectY);
        }
        invalidate();
    }

    /** The frame in media pixels. */
    public RectF getCrop() {
        if (controller == null) {
            return new RectF(pendingCrop);
        }
        RectF b = controller.getFrameRect();
        RectF c = controller.getCropRect();
        // This is the inverse of layoutFrame(): a view offset of 56.25 at scale 0.5625 is 100
        // media pixels from mediaFull.left.
        return new RectF(mediaFull.left + (c.left - b.left) / viewScale, mediaFull.top + (c.top - b.top) / viewScale,
                mediaFull.left + (c.right - b.left) / viewScale, mediaFull.top + (c.bottom - b.top) / viewScale);
    }

    /** Width over height = w / h. */
    public void setAspect(float w, float h) {
        // The ratio is passed as w / h against 1. A zero or negative side goes to disableCrop()
        // instead. Without a controller, only a redraw happens.
        if (controller != null && w > 0 && h > 0) {
            controller.scaleCrop(w / h, 1);
        } else if (controller != null) {
            controller.disableCrop();
        }
        invalidate();
    }

    public void setFreeCrop() {
        // Both sides 0 always take the disableCrop() branch. Moving is switched back on as well.
        setAspect(0, 0);
        canMove = true;
        invalidate();
    }

    public void setCustomCrop() {
        setFreeCrop();
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    public void setOverlayShadowColor(int color) {
        overlayShadowColor = color;
        invalidate();
    }

    public void showCropFrame() {
        // Lays out again from mediaFull and pendingCrop.
        layoutFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controller == null) {
            return;
        }
        RectF crop = controller.getCropRect();
        shadowPaint.setColor(overlayShadowColor);
        CropOverlayDrawer.drawDimmedArea(canvas, shadowPaint, crop, controller.getFrameRect());
        canvas.drawRect(crop, framePaint);
        // The tip is drawn only while a text is set and the controller's handle is not 0.
        if (tipText != null && controller.getHandle() != 0) {
            canvas.drawText(tipText, crop.centerX(), crop.centerY(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If touchDown() does not accept the point, a touch inside the frame still selects
                // handle 16, but only when moving is allowed.
                if (!controller.touchDown(event.getX(), event.getY()) && canMove
                        && controller.getCropRect().contains(event.getX(), event.getY())) {
                    controller.selectHandle(16);
                }
                lastX = event.getX();
                lastY = event.getY();
                downX = lastX;
                downY = lastY;
                moved = false;
                // Consuming the down event keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Distance from the down point is measured as |dx| + |dy| against 2 pixels. Once
                // it is passed, the flag stays set until the next down.
                if (Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) > 2) {
                    moved = true;
                }
                controller.dragHandleFree(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                if (moved && listener != null) {
                    listener.onMove();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never moved counts as a tap, and ACTION_CANCEL is treated the
                // same as a lift.
                if (!moved && listener != null) {
                    listener.onPlayState();
                }
                controller.clearHandle();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
