/*
 * Shows a frame with corner handles around a rectangle held in parent pixels, and turns touch
 * input into changes to that rectangle, its angle and its mirroring. On finger down, onTouchEvent
 * picks a mode: the bottom-right handle scales and turns the frame through scaleAndTurnTo, and a
 * press anywhere else moves it. A short tap that ends near a handle goes to onHandleTapped, which
 * deletes, copies or steps the mirroring and reports to whichever listeners are set. The view
 * draws no picture; callers read getSrcRectF, getRotateAngle, getDisf and getFlipType to place
 * one.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.FlipType;

/**
 * The frame over a picture placed on the video (picture-in-picture, background, matting): drag
 * inside to move it, drag the corner handle to scale and turn it, tap the other corners to delete
 * it, copy it or mirror it. Its rectangle is in the parent's pixels, before turning.
 */
public class DragMediaView extends View {
    public interface TouchListener {
        void onRectChange();

        void onTouchUp();
    }

    public interface DelListener {
        void onCopy();

        void onDelete(DragMediaView view);
    }

    public interface DeleteListener {
        void onDelete(DragMediaView view);

        void onCopy();
    }

    public interface MirrorListener {
        void onMirror(DragMediaView view, FlipType flipType);
    }

    /**
     * Touch modes, held in mode from finger down until finger up or cancel.
     */
    public static final int NONE = 0;
    public static final int MOVE = 1;
    public static final int SCALE_ROTATE = 2;

    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final int[] src;
    /**
     * The width at construction, floored at 1, so getDisf never divides by zero.
     */
    public final float initialWidth;
    public float angle;
    public FlipType flipType;
    public boolean showControl = true;
    public boolean showDelete = true;
    /**
     * Ten density-independent pixels; taps count within twice this distance of a handle.
     */
    public float handleRadius;
    public int mode = NONE;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public TouchListener touchListener;
    public DelListener delListener;
    public DeleteListener deleteListener;
    public MirrorListener mirrorListener;

    /**
     * @param angle    turn of the picture, degrees
     * @param src      the picture's width and height
     * @param rect     where the picture sits, in the parent's pixels
     * @param flipType its mirroring
     */
    public DragMediaView(Context context, float angle, int[] src, Rect rect, FlipType flipType) {
        super(context);
        this.angle = angle;
        this.src = src;
        // The given Rect's values are copied into the view's own RectF, so later changes to the
        // argument do not move the frame.
        this.rect.set(rect);
        this.initialWidth = Math.max(1, rect.width());
        this.flipType = flipType;
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 10 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density * 1.5f);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setDelListener(DelListener listener) {
        this.delListener = listener;
    }

    /**
     * An overload for the other listener type: both kinds may be set at once, and each delete or
     * copy tap calls both.
     */
    public void setDelListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setMirrorListener(MirrorListener listener) {
        this.mirrorListener = listener;
    }

    public void setControl(boolean show) {
        this.showControl = show;
        invalidate();
    }

    public void setShowControl(boolean show) {
        setControl(show);
    }

    public void setCDeleBtn(boolean show) {
        this.showDelete = show;
        invalidate();
    }

    public void setTextColor(int color) {
        framePaint.setColor(color);
        handlePaint.setColor(color);
        invalidate();
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
        invalidate();
    }

    public int getRotateAngle() {
        return Math.round(angle);
    }

    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    /** The picture's rectangle in the parent's pixels, before turning. */
    public RectF getSrcRectF() {
        return new RectF(rect);
    }

    public Point getCenter() {
        return new Point(Math.round(rect.centerX()), Math.round(rect.centerY()));
    }

    /** Size against the size it started with. */
    public float getDisf() {
        // A frame scaled from 100 px to 150 px wide returns 1.5; moving alone leaves the value
        // unchanged.
        return rect.width() / initialWidth;
    }

    /** Lets go of the listeners. */
    public void release() {
        touchListener = null;
        delListener = null;
        deleteListener = null;
        mirrorListener = null;
    }

    /** A corner of the frame, turned with it: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    public PointF corner(int index) {
        // Indexes 0 and 3 take the left edge, and 0 and 1 take the top edge.
        float x = index == 0 || index == 3 ? rect.left : rect.right;
        float y = index < 2 ? rect.top : rect.bottom;
        double rad = Math.toRadians(angle);
        float dx = x - rect.centerX();
        float dy = y - rect.centerY();
        // Rotation about the centre: with angle 90, a 100x50 frame centred at (0, 0) sends its
        // top-left corner (-50, -25) to (25, -50).
        return new PointF((float) (rect.centerX() + dx * Math.cos(rad) - dy * Math.sin(rad)),
                (float) (rect.centerY() + dx * Math.sin(rad) + dy * Math.cos(rad)));
    }

    public boolean near(PointF p, float x, float y) {
        // The hit radius is twice the drawn handle radius, so a handle is easier to hit than it
        // looks.
        return Math.hypot(p.x - x, p.y - y) <= handleRadius * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Only the frame is drawn on the turned canvas; the handles are drawn after restore
        // because corner already applies the turn.
        canvas.rotate(angle, rect.centerX(), rect.centerY());
        canvas.drawRect(rect, framePaint);
        canvas.restore();
        if (showControl) {
            if (showDelete) {
                // The top-left (delete) handle is hidden by showDelete; the other three always
                // show while controls are on.
                PointF p = corner(0);
                canvas.drawCircle(p.x, p.y, handleRadius, handlePaint);
            }
            for (int i = 1; i < 4; i++) {
                PointF p = corner(i);
                canvas.drawCircle(p.x, p.y, handleRadius, handlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                // Scaling starts only from the bottom-right handle, and only while controls show;
                // any other press moves the frame.
                if (showControl && near(corner(2), x, y)) {
                    mode = SCALE_ROTATE;
                } else {
                    mode = MOVE;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the step since the last event, not since the press, so lastX and
                    // lastY must be updated after every move.
                    rect.offset(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    scaleAndTurnTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                if (touchListener != null) {
                    touchListener.onRectChange();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is a release within handleRadius of where the finger went down; longer
                // drags never trigger the handles.
                boolean tap = Math.hypot(x - downX, y - downY) < handleRadius;
                if (tap && showControl) {
                    onHandleTapped(x, y);
                }
                mode = NONE;
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel resets the mode but, unlike finger up, does not call onTouchUp.
                mode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The corner handle follows the finger: the frame keeps its shape, grows and turns. */
    public void scaleAndTurnTo(float x, float y) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        double halfDiagonal = Math.hypot(rect.width() / 2f, rect.height() / 2f);
        double distance = Math.hypot(x - cx, y - cy);
        // A zero-size frame, or a finger within handleRadius of the centre, is ignored, so the
        // frame cannot collapse or flip through its centre.
        if (halfDiagonal <= 0 || distance < handleRadius) {
            return;
        }
        // Example: a 200x100 frame has a half-diagonal of about 111.8; a finger 223.6 px from the
        // centre gives scale 2 and a 400x200 frame around the same centre.
        float scale = (float) (distance / halfDiagonal);
        float halfWidth = rect.width() / 2f * scale;
        float halfHeight = rect.height() / 2f * scale;
        rect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        double cornerAngle = Math.toDegrees(Math.atan2(rect.height(), rect.width()));
        // The corner's own direction, 26.57 degrees for that 400x200 frame, is subtracted so the
        // handle stays under the finger; a finger at that same direction from the centre gives
        // angle 0.
        angle = (float) (Math.toDegrees(Math.atan2(y - cy, x - cx)) - cornerAngle);
    }

    public void onHandleTapped(float x, float y) {
        // Corners are tested in the order 0, 1, 3, and the scale handle 2 takes no taps. The
        // delete corner counts only while showDelete is on, matching whether its handle is drawn.
        if (showDelete && near(corner(0), x, y)) {
            if (delListener != null) {
                delListener.onDelete(this);
            }
            if (deleteListener != null) {
                deleteListener.onDelete(this);
            }
        } else if (near(corner(1), x, y)) {
            if (delListener != null) {
                delListener.onCopy();
            }
            if (deleteListener != null) {
                deleteListener.onCopy();
            }
        } else if (near(corner(3), x, y)) {
            // The mirroring is stepped and redrawn before the listener hears of it, so the
            // listener can read the new value from the view.
            flipType = nextFlip(flipType);
            invalidate();
            if (mirrorListener != null) {
                mirrorListener.onMirror(this, flipType);
            }
        }
    }

    /** Mirroring goes none, horizontal, vertical, both, none... */
    public static FlipType nextFlip(FlipType flip) {
        // Any value not listed, including null and FLIP_TYPE_NONE, leads to FLIP_TYPE_HORIZONTAL.
        if (flip == FlipType.FLIP_TYPE_HORIZONTAL) {
            return FlipType.FLIP_TYPE_VERTICAL;
        } else if (flip == FlipType.FLIP_TYPE_VERTICAL) {
            return FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
        } else if (flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            return FlipType.FLIP_TYPE_NONE;
        }
        return FlipType.FLIP_TYPE_HORIZONTAL;
    }
}
