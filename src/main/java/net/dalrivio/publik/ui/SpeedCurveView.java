/*
 * Edits a list of speed points drawn as a polyline inside bounds, with a vertical play line. The
 * view keeps its own copies of the points and bounds them all to one rect, updated on resize, so
 * ZoomState can turn positions and speeds into pixels and back. A touch down either grabs the
 * nearest point within 24 dp or moves the play line. A drag then edits that point, or keeps moving
 * the line. Each change of the play line or the points calls notifyStatus, which tells the
 * listener whether the point button would add, delete or do nothing.
 */
package net.dalrivio.publik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import net.dalrivio.publik.model.ZoomState;

/**
 * The speed curve editor: the clip's time runs left to right (0..1), the speed bottom to top
 * (0x at the bottom, 1x on the middle line, 10x at the top; {@link ZoomState} maps one to the
 * other). A play line shows where the clip is. Dragging a point changes its speed (and, for an
 * inner point, its place between its neighbours); touching elsewhere moves the play line. The
 * point under the play line can be deleted (not the first or the last), and a new one added
 * where there is none.
 */
public class SpeedCurveView extends View {

    /** Play line not on a point: a point may be added there. */
    public static final int STATUS_ADD = 1;
    /** Play line on an inner point: it may be deleted. */
    public static final int STATUS_DELETE = 2;
    /** Play line on the first or last point: nothing to add or delete. */
    public static final int STATUS_NONE = 0;

    public interface Listener {
        /** What the point button may do now: {@link #STATUS_ADD}, {@link #STATUS_DELETE} or {@link #STATUS_NONE}. */
        void onClickStatus(int status);

        /** The points after an edit. */
        void onChange(ArrayList<ZoomState> zoomStates);

        void onDown();

        /** The play line moved by touch to this place (0..1). */
        void onProgress(float progress);

        /** The speed of the point being dragged. */
        void onSpeed(float speed);

        void onUp();
    }

    /**
     * Kept in order of position: inserts go between neighbours and drags keep inner points between
     * theirs.
     */
    private final ArrayList<ZoomState> points = new ArrayList<>();
    /**
     * The drawing area, inset 12 dp inside the padding; it stays empty until the first size
     * change.
     */
    private final RectF bounds = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private Listener listener;
    private float progress = 0f;
    /**
     * Index of the point being dragged; -1 means the touch moves the play line.
     */
    private int dragIndex = -1;
    /**
     * Set by a drag that moved a point, so onChange fires on release only after a real edit.
     */
    private boolean changed = false;

    public SpeedCurveView(Context context) {
        this(context, null);
    }

    public SpeedCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xFFFFFFFF);
        pointPaint.setColor(0xFFFE5E5E);
        gridPaint.setColor(0x33FFFFFF);
        gridPaint.setStrokeWidth(density);
        progressPaint.setColor(0xFFFFFFFF);
        progressPaint.setStrokeWidth(density);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows these points (copied: the view edits its own). Null or empty: no curve. */
    public void setPoints(ArrayList<ZoomState> states) {
        points.clear();
        if (states != null) {
            for (ZoomState state : states) {
                ZoomState copy = state.copy();
                // Each copy shares the view's bounds, so the later onSizeChanged updates reach it.
                copy.setBounds(bounds);
                points.add(copy);
            }
        }
        notifyStatus();
        invalidate();
    }

    /** A copy of the points as they stand. */
    public ArrayList<ZoomState> getPoints() {
        ArrayList<ZoomState> list = new ArrayList<>();
        for (ZoomState state : points) {
            list.add(state.copy());
        }
        return list;
    }

    /** Moves the play line (0..1 of the clip). */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        notifyStatus();
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Deletes the inner point under the play line, or adds one there (at the curve's speed
     * there) when there is none.
     */
    public void togglePoint() {
        // With fewer than two points there is no inner point to remove and no gap to fill.
        if (points.size() < 2) {
            return;
        }
        int index = findPointAt(progress);
        if (index >= 0) {
            // The first and last points are never removed.
            if (index == 0 || index == points.size() - 1) {
                return;
            }
            points.remove(index);
        } else {
            // Starting at 1 and stopping at the last index keeps a new point between the end
            // points. With positions 0, 0.5, 1 and progress 0.7, insert is 2.
            int insert = 1;
            while (insert < points.size() - 1 && points.get(insert).position < progress) {
                insert++;
            }
            // The new point takes the curve's current speed there, so adding it leaves the shape
            // unchanged.
            ZoomState state = new ZoomState(progress, speedAt(progress));
            state.setBounds(bounds);
            points.add(insert, state);
        }
        notifyStatus();
        invalidate();
        if (listener != null) {
            // The listener gets copies, so changing them does not touch the view's points.
            listener.onChange(getPoints());
        }
    }

    /** The speed of the curve at a place (0..1): straight between its points. */
    public float speedAt(float position) {
        if (points.isEmpty()) {
            // With no points the speed is 1.
            return 1f;
        }
        ZoomState first = points.get(0);
        if (position <= first.position) {
            return first.scale;
        }
        for (int i = 1; i < points.size(); i++) {
            ZoomState a = points.get(i - 1), b = points.get(i);
            if (position <= b.position) {
                float span = b.position - a.position;
                // If two points share a place, b's speed is used. With a at (0.2, 1), b at (0.6,
                // 3) and position 0.5, t is 0.75 and the speed is 2.5.
                float t = span <= 0 ? 1f : (position - a.position) / span;
                return a.scale + (b.scale - a.scale) * t;
            }
        }
        return points.get(points.size() - 1).scale;
    }

    /** The point whose place is within reach of this one (a share of the width), or -1. */
    private int findPointAt(float position) {
        // 12 dp as a share of the width: at density 2 and 600 px, 24/600 = 0.04. Before layout it
        // is 0.02.
        float reach = bounds.width() > 0 ? (12 * density) / bounds.width() : 0.02f;
        int found = -1;
        float best = reach;
        for (int i = 0; i < points.size(); i++) {
            float d = Math.abs(points.get(i).position - position);
            // The nearest point within reach wins; on a tie the later index wins.
            if (d <= best) {
                best = d;
                found = i;
            }
        }
        return found;
    }

    private void notifyStatus() {
        if (listener == null) {
            return;
        }
        if (points.size() < 2) {
            listener.onClickStatus(STATUS_NONE);
            return;
        }
        int index = findPointAt(progress);
        if (index < 0) {
            listener.onClickStatus(STATUS_ADD);
        } else if (index == 0 || index == points.size() - 1) {
            listener.onClickStatus(STATUS_NONE);
        } else {
            listener.onClickStatus(STATUS_DELETE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float pad = 12 * density;
        // The 12 dp inset keeps points at the edges fully drawn and reachable.
        bounds.set(getPaddingLeft() + pad, getPaddingTop() + pad,
                w - getPaddingRight() - pad, h - getPaddingBottom() - pad);
        for (ZoomState state : points) {
            state.setBounds(bounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a size.
        if (bounds.width() <= 0) {
            return;
        }
        float middle = bounds.centerY();
        canvas.drawLine(bounds.left, middle, bounds.right, middle, gridPaint);
        if (!points.isEmpty()) {
            path.reset();
            for (int i = 0; i < points.size(); i++) {
                ZoomState state = points.get(i);
                float x = state.getXFromPosition(), y = state.getYFromProgress();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
            for (ZoomState state : points) {
                canvas.drawCircle(state.getXFromPosition(), state.getYFromProgress(), 6 * density, pointPaint);
            }
        }
        float x = bounds.left + bounds.width() * progress;
        // The play line spans the view's full height, padding included.
        canvas.drawLine(x, 0, x, getHeight(), progressPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until the view has a size, because every mapping divides by the
        // width.
        if (bounds.width() <= 0) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                changed = false;
                // Touching elsewhere jumps the play line straight to the finger.
                dragIndex = findTouched(x, y);
                if (listener != null) {
                    listener.onDown();
                }
                if (dragIndex < 0) {
                    moveProgress(x);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    dragPoint(dragIndex, x, y);
                } else {
                    moveProgress(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Play line moves are reported through onProgress, so only a point drag that
                // changed something sends onChange.
                if (dragIndex >= 0 && changed && listener != null) {
                    listener.onChange(getPoints());
                }
                dragIndex = -1;
                changed = false;
                if (listener != null) {
                    listener.onUp();
                }
                return true;
            default:
                return true;
        }
    }

    private int findTouched(float x, float y) {
        // The nearest point within 24 dp of the finger, or -1.
        float reach = 24 * density;
        int found = -1;
        for (int i = 0; i < points.size(); i++) {
            ZoomState state = points.get(i);
            float dx = state.getXFromPosition() - x, dy = state.getYFromProgress() - y;
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            if (d <= reach) {
                reach = d;
                found = i;
            }
        }
        return found;
    }

    private void moveProgress(float x) {
        // setProgress clamps to 0..1 and refreshes the button status before the listener hears of
        // the move.
        setProgress((x - bounds.left) / bounds.width());
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    private void dragPoint(int index, float x, float y) {
        ZoomState state = points.get(index);
        // The speed follows y clamped to the drawing area.
        float clampedY = Math.max(bounds.top, Math.min(bounds.bottom, y));
        state.setProgressFromY(clampedY);
        if (index > 0 && index < points.size() - 1) {
            float gap = 0.02f;
            // Inner points stay at least 0.02 from each neighbour: with neighbours at 0.3 and 0.5
            // a point may go from 0.32 to 0.48. If the neighbours are closer than 0.04, only the
            // speed changes.
            float min = points.get(index - 1).position + gap, max = points.get(index + 1).position - gap;
            if (min < max) {
                float position = Math.max(min, Math.min(max, (x - bounds.left) / bounds.width()));
                state.setPositionFromX(bounds.left + bounds.width() * position);
            }
        }
        changed = true;
        if (listener != null) {
            listener.onSpeed(state.getClampedScale());
        }
        invalidate();
    }
}
