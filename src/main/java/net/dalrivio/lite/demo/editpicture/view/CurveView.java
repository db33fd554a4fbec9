/*
 * Holds four lists of control points in normalised coordinates, one per channel, each starting as
 * the straight line from (0,0) to (1,1). Touches edit only the list of the current type: a finger
 * going down grabs a nearby point or inserts a new one, and moves then drag that point through
 * movePoint. onDraw draws the current list as a polyline, and getLut samples any channel. The x
 * order kept by addPoint and movePoint is what getLut's search depends on.
 */
package net.dalrivio.lite.demo.editpicture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tone curve of a picture, one per channel (type 0 all, 1 red, 2 green, 3 blue). Control points
 * (0..1 in and out, the ends fixed in x) are dragged; {@link #getLut(int)} gives the curve as 256
 * levels, linear between the points.
 */
public class CurveView extends View {

    public static final int CHANNELS = 4;
    /**
     * Indexed by type, so the order matches the channel numbers.
     */
    public static final int[] COLORS = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};

    public final List<List<PointF>> curves = new ArrayList<>();
    public int type = 0;
    /**
     * The index, in the current channel's list, of the point under the finger, or -1 when none is
     * held.
     */
    public int dragging = -1;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < CHANNELS; i++) {
            List<PointF> points = new ArrayList<>();
            points.add(new PointF(0, 0));
            points.add(new PointF(1, 1));
            curves.add(points);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        // Values out of range are clamped to 0..3 and never throw.
        this.type = Math.max(0, Math.min(CHANNELS - 1, type));
        invalidate();
    }

    public int getType() {
        return type;
    }

    public List<PointF> getPoints(int type) {
        // Returns the live list; changing it alters the curve but does not redraw.
        return curves.get(type);
    }

    /** Adds a point of the current channel at (x, y), both 0..1, keeping the points in x order. */
    public int addPoint(float x, float y) {
        List<PointF> points = curves.get(type);
        x = Math.max(0, Math.min(1, x));
        y = Math.max(0, Math.min(1, y));
        // The search starts at 1, so a new point never goes before the first end point; with x
        // values 0, 0.5 and 1, a point at x = 0.7 gets index 2.
        int index = 1;
        while (index < points.size() && points.get(index).x < x) {
            index++;
        }
        points.add(index, new PointF(x, y));
        invalidate();
        return index;
    }

    /** Moves a point; the end points keep their x, the others stay between their neighbours. */
    public void movePoint(int index, float x, float y) {
        List<PointF> points = curves.get(type);
        PointF p = points.get(index);
        // The end points never change x; inner points stay 0.01 from their neighbours, so with
        // neighbours at 0.2 and 0.6 a request for x = 0.9 gives 0.59.
        if (index > 0 && index < points.size() - 1) {
            p.x = Math.max(points.get(index - 1).x + 0.01f, Math.min(points.get(index + 1).x - 0.01f, x));
        }
        p.y = Math.max(0, Math.min(1, y));
        invalidate();
    }

    public void reset() {
        for (List<PointF> points : curves) {
            points.clear();
            points.add(new PointF(0, 0));
            points.add(new PointF(1, 1));
        }
        invalidate();
    }

    /** The channel's curve as 256 output levels. */
    public int[] getLut(int type) {
        List<PointF> points = curves.get(type);
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            float x = i / 255f;
            int k = 1;
            // Finds the first point from index 1 whose x is not below the sample, capped at the
            // last point, and interpolates from the point before it. With (0,0), (0.5,0.8), (1,1)
            // and i = 64: x ≈ 0.251, t ≈ 0.502, y ≈ 0.402, giving 102.
            while (k < points.size() - 1 && points.get(k).x < x) {
                k++;
            }
            PointF a = points.get(k - 1);
            PointF b = points.get(k);
            // Two points with the same x would divide by zero, so t becomes 0 and the left point's
            // y is used.
            float t = b.x == a.x ? 0 : (x - a.x) / (b.x - a.x);
            float y = a.y + (b.y - a.y) * Math.max(0, Math.min(1, t));
            lut[i] = Math.round(Math.max(0, Math.min(1, y)) * 255);
        }
        return lut;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        List<PointF> points = curves.get(type);
        linePaint.setColor(COLORS[type]);
        pointPaint.setColor(COLORS[type]);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).x * w;
            // y is flipped because screen y grows downward.
            float y = (1 - points.get(i).y) * h;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 4 * getResources().getDisplayMetrics().density, pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view of zero size would divide by zero during normalisation.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX() / getWidth();
        float y = 1 - event.getY() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                List<PointF> points = curves.get(type);
                dragging = -1;
                for (int i = 0; i < points.size(); i++) {
                    // A hit is within 0.05 on both axes and the first match wins; a miss inserts a
                    // new point and drags that.
                    if (Math.abs(points.get(i).x - x) < 0.05f && Math.abs(points.get(i).y - y) < 0.05f) {
                        dragging = i;
                        break;
                    }
                }
                if (dragging < 0) {
                    dragging = addPoint(x, y);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    movePoint(dragging, x, y);
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = -1;
                return true;
        }
    }
}
