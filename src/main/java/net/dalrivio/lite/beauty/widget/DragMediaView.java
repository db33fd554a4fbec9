/*
 * Draws over the picture being beautified and turns touches into picture moves and scaling. Each
 * move builds a candidate rect from mediaRect and asks listener.onRectChange; only an accepted
 * rect replaces mediaRect, which then triggers onMove. In face mode moves are ignored, the
 * listener's faces are drawn as outlines, and lifting the finger selects the face under it. Face
 * rects are fractions of the picture and are mapped into view pixels through mediaRect by
 * faceRectInView.
 */
package net.dalrivio.lite.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import face.BeautyParams;

/**
 * Over the picture being beautified: drag moves the picture and two fingers scale it (the
 * listener applies the new rect, in view pixels). In face mode it draws the detected faces and a
 * tap picks one.
 */
public class DragMediaView extends View {

    /**
     * Supplies the faces and decides whether a new picture rect is applied.
     */
    public interface DragListener {
        ArrayList<BeautyParams> getFaceList();

        void onFaceSelected(BeautyParams face);

        void onMove();

        /** @return whether the rect was applied */
        boolean onRectChange(RectF rect);
    }

    /**
     * Where the picture is shown, in view pixels; it changes through setData or through an
     * accepted drag or pinch.
     */
    public final RectF mediaRect = new RectF();
    public boolean drawFace = false;
    public DragListener listener;
    public final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch point; a move offsets the picture by the distance from here.
     */
    public float lastX, lastY;
    /**
     * Distance between the first two fingers at the last step; 0 means there was no second finger,
     * so no scaling is done.
     */
    public float lastSpan;
    /**
     * Set by any drag outside face mode, so the finger lifting at the end of a drag does not count
     * as a tap.
     */
    public boolean moved;

    public DragMediaView(Context context) {
        this(context, null);
    }

    public DragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setColor(Color.WHITE);
        // Two density-independent pixels, so the face outline keeps the same apparent width on
        // every screen.
        facePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    /** @param rect where the picture is shown, in view pixels */
    public void setData(RectF rect) {
        mediaRect.set(rect);
        invalidate();
    }

    public void setDrawFace(boolean drawFace) {
        this.drawFace = drawFace;
        invalidate();
    }

    public boolean isFaceModeOn() {
        return drawFace;
    }

    /** A face's rect in view pixels (the face rect is a share of the picture). */
    public final RectF faceRectInView(BeautyParams face) {
        RectF r = face.getRectF();
        if (r == null) {
            return null;
        }
        // A fraction of the picture is mapped into the view. For example, with the picture at
        // 100..500 horizontally, a face left of 0.25 lands at 100 + 0.25 × 400 = 200.
        return new RectF(mediaRect.left + r.left * mediaRect.width(), mediaRect.top + r.top * mediaRect.height(),
                mediaRect.left + r.right * mediaRect.width(), mediaRect.top + r.bottom * mediaRect.height());
    }

    /** The face under a point, in face mode. */
    public final BeautyParams findFace(float x, float y) {
        if (listener == null || listener.getFaceList() == null) {
            return null;
        }
        // The first face in list order that contains the point wins when faces overlap.
        for (BeautyParams face : listener.getFaceList()) {
            RectF r = faceRectInView(face);
            if (r != null && r.contains(x, y)) {
                return face;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outlines are drawn only in face mode and only when the listener supplies faces.
        if (!drawFace || listener == null || listener.getFaceList() == null) {
            return;
        }
        for (BeautyParams face : listener.getFaceList()) {
            RectF r = faceRectInView(face);
            if (r != null) {
                canvas.drawRect(r, facePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                // Returning true takes the whole gesture, so later move and up events come to this
                // view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // In face mode a move never sets moved, so lifting the finger still picks the face
                // under it.
                if (drawFace) {
                    return true;
                }
                RectF next = new RectF(mediaRect);
                if (event.getPointerCount() >= 2 && lastSpan > 0) {
                    // The picture is scaled about its centre by the change in finger distance. For
                    // example, the span goes from 200 to 220, so s is 1.1, and a 400×300 rect
                    // centred at (300,400) becomes (80,235)-(520,565).
                    float s = span(event) / lastSpan;
                    float cx = next.centerX();
                    float cy = next.centerY();
                    float hw = next.width() * s / 2;
                    float hh = next.height() * s / 2;
                    next.set(cx - hw, cy - hh, cx + hw, cy + hh);
                    // The new span becomes the base, so the next move scales only by the further
                    // change.
                    lastSpan = span(event);
                } else {
                    next.offset(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                moved = true;
                // A rejected rect leaves mediaRect as it was, but the last point is already
                // updated, so the picture does not jump when the listener later accepts.
                if (listener != null && listener.onRectChange(next)) {
                    mediaRect.set(next);
                    listener.onMove();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // If the first finger lifts, the one at index 1 remains; otherwise index 0
                // remains. Tracking it keeps the next drag from jumping.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
                if (drawFace && !moved && listener != null) {
                    BeautyParams face = findFace(event.getX(), event.getY());
                    if (face != null) {
                        listener.onFaceSelected(face);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public static float span(MotionEvent event) {
        // With fewer than two fingers the span is 0, which disables scaling in the move handler.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
