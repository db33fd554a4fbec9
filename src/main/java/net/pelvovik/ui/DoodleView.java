/*
 * Drawing board that records each gesture as a Stroke (freehand path, rectangle or arrow) holding
 * its own Paint. It replays the whole list in order both in onDraw and in getBitmap. A stroke is
 * created and appended on ACTION_DOWN, grown on ACTION_MOVE, and closed on ACTION_UP or CANCEL,
 * which also fires the OnDrawClick callback. Undo removes the newest entry; because an eraser
 * stroke is an ordinary freehand stroke whose paint clears pixels, undoing it brings back what it
 * erased.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦板：自由画笔、矩形、箭头、橡皮擦；每画完一笔回调 OnDrawClick.onDraw()；可撤销；save 存为透明 PNG。
 */
public class DoodleView extends View {

    public enum MODE {
        DOODLE_MODE,
        GRAPH_MODE
    }

    public enum GRAPH_TYPE {
        RECT,
        ARROW
    }

    public interface OnDrawClick {
        void onDraw();
    }

    /** 一笔 */
    private static class Stroke {
        /**
         * Freehand strokes use the path; shapes use only the start point (x0, y0) and the latest
         * point (x1, y1).
         */
        final Path path = new Path();
        final Paint paint;
        MODE mode;
        GRAPH_TYPE type;
        float x0, y0, x1, y1;

        Stroke(Paint paint) {
            this.paint = paint;
        }

        void draw(Canvas canvas) {
            if (mode == MODE.DOODLE_MODE) {
                canvas.drawPath(path, paint);
            } else if (type == GRAPH_TYPE.RECT) {
                // Corners are ordered with min and max so the rectangle draws correctly when
                // dragged up or to the left.
                canvas.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), paint);
            } else {
                canvas.drawLine(x0, y0, x1, y1, paint);
                double angle = Math.atan2(y1 - y0, x1 - x0);
                // The arrow head is two lines at 150 degrees on either side of the shaft
                // direction, each four times the stroke width; a 6 px stroke gives 24 px barbs.
                float len = paint.getStrokeWidth() * 4;
                for (double a : new double[]{angle + Math.PI * 5 / 6, angle - Math.PI * 5 / 6}) {
                    canvas.drawLine(x1, y1, (float) (x1 + len * Math.cos(a)), (float) (y1 + len * Math.sin(a)), paint);
                }
            }
        }
    }

    /**
     * Ordered oldest first; draw order matters because later eraser strokes clear earlier ones.
     */
    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * The stroke being drawn, which is already in mStrokes; it is null between gestures, so moves
     * without a down are ignored.
     */
    private Stroke mCurrent;
    private MODE mMode = MODE.DOODLE_MODE;
    private GRAPH_TYPE mGraphType = GRAPH_TYPE.RECT;
    private int mPaintColor = Color.RED;
    private float mPaintWidth;
    private boolean mEraser = false;
    private boolean mEditable = true;
    private OnDrawClick mOnDrawClick;

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintWidth = 4 * context.getResources().getDisplayMetrics().density;
        // 橡皮擦需要离屏层
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnDrawClick(OnDrawClick onDrawClick) {
        mOnDrawClick = onDrawClick;
    }

    public void setMode(MODE mode) {
        mMode = mode;
        // Switching to freehand turns the eraser off, while setEraser(true) forces freehand.
        if (mode == MODE.DOODLE_MODE) {
            mEraser = false;
        }
    }

    public MODE getMode() {
        return mMode;
    }

    public void setGraphType(GRAPH_TYPE graphType) {
        mGraphType = graphType;
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public void setPaintWidth(float width) {
        mPaintWidth = width;
    }

    public float getPaintWidth() {
        return mPaintWidth;
    }

    public void setEraser(boolean eraser) {
        mEraser = eraser;
        if (eraser) {
            mMode = MODE.DOODLE_MODE;
        }
    }

    public boolean isEraser() {
        return mEraser;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    /** 撤销最后一笔 */
    public void revoke() {
        if (!mStrokes.isEmpty()) {
            // Removes the newest entry, which during a gesture is the stroke still being drawn.
            mStrokes.remove(mStrokes.size() - 1);
            invalidate();
        }
    }

    /** 可撤销的笔数 */
    public int getRevokeSize() {
        return mStrokes.size();
    }

    public boolean isEmpty() {
        return mStrokes.isEmpty();
    }

    public void reset() {
        mStrokes.clear();
        mCurrent = null;
        invalidate();
    }

    /** 画成与视图同大小的透明图 */
    public Bitmap getBitmap() {
        // Kept at least 1x1 so an unlaid-out view never passes a zero size to createBitmap. The
        // new ARGB_8888 bitmap starts fully transparent, so eraser strokes leave transparent
        // pixels.
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Stroke stroke : mStrokes) {
            stroke.draw(canvas);
        }
        return bitmap;
    }

    /** 存为 PNG */
    public boolean save(String path) {
        Bitmap bitmap = getBitmap();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Returns whatever compress reports; an open or write failure becomes false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            // The bitmap exists only for this save, so it is recycled on every path.
            bitmap.recycle();
        }
    }

    /**
     * Each stroke gets its own Paint built from the current color and width, so later setter calls
     * never change strokes already drawn.
     */
    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(mPaintWidth);
        paint.setColor(mPaintColor);
        if (mEraser) {
            // CLEAR makes the stroke wipe pixels to transparent instead of painting a color, and
            // the eraser is drawn twice as wide as the pen.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(mPaintWidth * 2);
        }
        return paint;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditable) {
            // Returning false leaves the touch unconsumed, so a read-only board passes gestures
            // on.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Stroke(newPaint());
                // Eraser strokes are always freehand, whatever mode is set.
                mCurrent.mode = mEraser ? MODE.DOODLE_MODE : mMode;
                mCurrent.type = mGraphType;
                mCurrent.x0 = mCurrent.x1 = x;
                mCurrent.y0 = mCurrent.y1 = y;
                mCurrent.path.moveTo(x, y);
                // Added at touch down so the stroke shows while it is being drawn.
                mStrokes.add(mCurrent);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                    mCurrent.x1 = x;
                    mCurrent.y1 = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    // The tiny extra segment lets a tap with no movement still leave a visible
                    // round-capped dot.
                    mCurrent.path.lineTo(x + 0.1f, y);
                    mCurrent.x1 = x;
                    mCurrent.y1 = y;
                    mCurrent = null;
                    invalidate();
                    if (mOnDrawClick != null) {
                        // Fires once per finished stroke, after the stroke is already in the list.
                        mOnDrawClick.onDraw();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : mStrokes) {
            stroke.draw(canvas);
        }
    }
}
