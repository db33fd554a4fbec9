package net.dalrivio.lite.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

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

    public final CropFrame frame = new CropFrame();
    public final RectF mediaFull = new RectF();
    public final RectF pendingCrop = new RectF();
    public float viewScale = 1f;
    public boolean canMove = true;
    public int overlayShadowColor = 0x99000000;
    public String tipText;
    public CropListener listener;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int touchCorner = CropFrame.NONE;
    public float lastX, lastY;
    public boolean moved;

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
            pendingCrop.set(getCrop());
            layoutFrame();
        }
    }

    /** Fits the media area in the view and places the frame. */
    public final void layoutFrame() {
        if (mediaFull.isEmpty()) {
            return;
        }
        int w = getWidth() > 0 ? getWidth() : (int) mediaFull.width();
        int h = getHeight() > 0 ? getHeight() : (int) mediaFull.height();
        viewScale = Math.min(w / mediaFull.width(), h / mediaFull.height());
        float bw = mediaFull.width() * viewScale;
        float bh = mediaFull.height() * viewScale;
        RectF bounds = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        RectF crop = new RectF(bounds.left + (pendingCrop.left - mediaFull.left) * viewScale,
                bounds.top + (pendingCrop.top - mediaFull.top) * viewScale,
                bounds.left + (pendingCrop.right - mediaFull.left) * viewScale,
                bounds.top + (pendingCrop.bottom - mediaFull.top) * viewScale);
        frame.set(crop, bounds);
        invalidate();
    }

    /** The frame in media pixels. */
    public RectF getCrop() {
        if (frame.bounds.isEmpty()) {
            return new RectF(pendingCrop);
        }
        RectF n = frame.normalized();
        return new RectF(mediaFull.left + n.left * mediaFull.width(), mediaFull.top + n.top * mediaFull.height(),
                mediaFull.left + n.right * mediaFull.width(), mediaFull.top + n.bottom * mediaFull.height());
    }

    /** Width over height = w / h. */
    public void setAspect(float w, float h) {
        frame.setAspect(h == 0 ? 0 : w / h);
        invalidate();
    }

    public void setFreeCrop() {
        frame.setAspect(0);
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
        layoutFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.bounds.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(frame.bounds, Path.Direction.CW);
        path.addRect(frame.crop, Path.Direction.CW);
        shadowPaint.setColor(overlayShadowColor);
        canvas.drawPath(path, shadowPaint);
        canvas.drawRect(frame.crop, framePaint);
        if (tipText != null && touchCorner != CropFrame.NONE) {
            canvas.drawText(tipText, frame.crop.centerX(), frame.crop.centerY(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = 24 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchCorner = frame.hit(event.getX(), event.getY(), radius);
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (Math.abs(dx) + Math.abs(dy) > 2) {
                    moved = true;
                }
                if (touchCorner == CropFrame.MOVE && canMove) {
                    frame.move(dx, dy);
                } else if (touchCorner >= 0 && touchCorner < CropFrame.MOVE) {
                    frame.dragCorner(touchCorner, event.getX(), event.getY());
                }
                lastX = event.getX();
                lastY = event.getY();
                if (moved && listener != null) {
                    listener.onMove();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && listener != null) {
                    listener.onPlayState();
                }
                touchCorner = CropFrame.NONE;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
