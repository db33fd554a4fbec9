/*
 * Edits one rectangular region whose frame and bounds are given in view pixels and kept in a
 * CropFrame. onDraw shades the area outside the frame, outlines it and draws three round handles
 * at its corners. A touch on the left-top handle reports a delete and a touch on the right-top
 * handle reports an edit. The right-bottom handle resizes the frame and a touch inside it moves
 * the frame. A touch outside the frame and handles goes to the OSD listener. getCropF() gives the
 * frame as fractions of the bounds.
 */
package net.dalrivio.lite.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The editing frame of a mosaic or blur region (remove-watermark tool). The frame is set in view
 * pixels with its bounds ({@link #setCropRect}); {@link #getCropF()} gives it as shares of the
 * bounds. Handles: 0 (left top) deletes, 1 (right top) edits, 2 (right bottom) resizes. A touch
 * outside the frame is passed on (another region may be there).
 */
public class OSDCropView extends View {

    public interface TouchListener {
        void onMove();

        void onTouchDown();

        void onTouchUp();
    }

    public interface EdgeListener {
        void onEdgeAdd();

        void onDelete();
    }

    public interface OSDListener {
        void onOsdTouchDown(float x, float y);

        void onOsdTouchUp(float x, float y);
    }

    public static final int HANDLE_DELETE = 0;
    public static final int HANDLE_EDIT = 1;
    public static final int HANDLE_RESIZE = 2;

    public final CropFrame frame = new CropFrame();
    /**
     * Index i here is also handle index i; the colours in the constructor are added in the same
     * order.
     */
    public final List<Drawable> handles = new ArrayList<>();
    public int overlayShadowColor = 0x99000000;
    public boolean drawSelectionFrame = true;
    public TouchListener touchListener;
    public EdgeListener edgeListener;
    public OSDListener osdListener;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint();
    /**
     * Side of each square handle in pixels, 22 dp.
     */
    public int handleSize;

    /**
     * NONE, MOVE, or 3 while resizing. 3 is the right-bottom corner index that
     * CropFrame.dragCorner() takes.
     */
    public int action = CropFrame.NONE;
    /**
     * Marks a gesture that began off the frame and the handles, so that its lift also goes to the
     * OSD listener.
     */
    public boolean outside;
    /**
     * Previous touch point; moving uses the delta from here, and resizing uses the absolute point.
     */
    public float lastX, lastY;

    public OSDCropView(Context context) {
        this(context, null);
    }

    public OSDCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (22 * density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * density);
        int[] colors = {0xFFFF3B30, 0xFFFFD500, Color.WHITE};
        for (int color : colors) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            handles.add(drawable);
        }
    }

    public void setOverlayShadowColor(int color) {
        overlayShadowColor = color;
        invalidate();
    }

    public void setEnableDrawSelectionFrame(boolean enable) {
        drawSelectionFrame = enable;
        invalidate();
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setEdgeListener(EdgeListener listener) {
        edgeListener = listener;
    }

    public void setisOSDListener(OSDListener listener) {
        osdListener = listener;
    }

    /** @param crop the frame in view pixels; @param bounds where it may go; @param angle unused */
    public void setCropRect(RectF crop, RectF bounds, int angle) {
        frame.set(crop, bounds);
        invalidate();
    }

    /** The frame as shares (0..1) of the bounds. */
    public RectF getCropF() {
        return frame.normalized();
    }

    public final RectF handleRect(int index) {
        // Only the delete handle sits on the left edge, and only the resize handle on the bottom.
        // For crop (100, 100, 300, 200) and size 22, the resize square is (289, 189, 311, 211).
        float cx = index == HANDLE_DELETE ? frame.crop.left : frame.crop.right;
        float cy = index == HANDLE_RESIZE ? frame.crop.bottom : frame.crop.top;
        float half = handleSize / 2f;
        return new RectF(cx - half, cy - half, cx + half, cy + half);
    }

    public final int hitHandle(float x, float y) {
        // Handles are tried in index order, so on a small frame where handles overlap, delete wins
        // over edit and edit wins over resize.
        for (int i = 0; i < handles.size(); i++) {
            if (handleRect(i).contains(x, y)) {
                return i;
            }
        }
        return CropFrame.NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.bounds.isEmpty()) {
            return;
        }
        // With the even-odd fill the crop cuts a hole in the bounds, so only the outside is
        // shaded. A colour of 0 skips the shading.
        if (overlayShadowColor != 0) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(frame.bounds, Path.Direction.CW);
            path.addRect(frame.crop, Path.Direction.CW);
            shadowPaint.setColor(overlayShadowColor);
            canvas.drawPath(path, shadowPaint);
        }
        canvas.drawRect(frame.crop, framePaint);
        // The bounds outline is also shown during a move or resize when the selection frame is
        // off.
        if (drawSelectionFrame || action != CropFrame.NONE) {
            canvas.drawRect(frame.bounds, framePaint);
        }
        // Handles are drawn last so they sit over the outlines; their squares are truncated to
        // whole pixels.
        for (int i = 0; i < handles.size(); i++) {
            RectF r = handleRect(i);
            Drawable d = handles.get(i);
            d.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            d.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                int handle = hitHandle(x, y);
                outside = false;
                // Delete and edit act on the down event alone. action stays NONE, so later moves
                // change nothing and the lift sends no onTouchUp.
                if (handle == HANDLE_DELETE) {
                    action = CropFrame.NONE;
                    if (edgeListener != null) {
                        edgeListener.onDelete();
                    }
                    return true;
                }
                if (handle == HANDLE_EDIT) {
                    action = CropFrame.NONE;
                    if (edgeListener != null) {
                        edgeListener.onEdgeAdd();
                    }
                    return true;
                }
                if (handle == HANDLE_RESIZE) {
                    // The left-top corner stays fixed while the right-bottom one follows the
                    // finger.
                    action = 3;
                } else if (frame.crop.contains(x, y)) {
                    action = CropFrame.MOVE;
                } else {
                    // The gesture is consumed here, with its coordinates reported, but it neither
                    // moves nor resizes the frame.
                    action = CropFrame.NONE;
                    outside = true;
                    if (osdListener != null) {
                        osdListener.onOsdTouchDown(x, y);
                    }
                    return true;
                }
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (action == CropFrame.MOVE) {
                    frame.move(x - lastX, y - lastY);
                } else if (action == 3) {
                    frame.dragCorner(3, x, y);
                } else {
                    // Without an active move or resize, lastX and lastY stay as they are and no
                    // listener is called.
                    return true;
                }
                lastX = x;
                lastY = y;
                if (touchListener != null) {
                    touchListener.onMove();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (outside) {
                    if (osdListener != null) {
                        osdListener.onOsdTouchUp(x, y);
                    }
                } else if (action != CropFrame.NONE && touchListener != null) {
                    touchListener.onTouchUp();
                }
                // Gesture state is cleared on every lift or cancel, so the next down starts fresh.
                action = CropFrame.NONE;
                outside = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
