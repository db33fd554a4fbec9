package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The doodle pad over the video: finger strokes in the chosen colour and width while drawing is
 * allowed; {@link #loadImage(String)} writes the doodle to a PNG file of the pad's size.
 */
public class PaintView extends View {
    public static final int DEFAULT_COLOR = Color.RED;
    public static final int DEFAULT_WIDTH = 10;

    public static class Stroke {
        public final Path path = new Path();
        public final Paint paint;

        Stroke(Paint paint) {
            this.paint = new Paint(paint);
        }
    }

    public final List<Stroke> strokes = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean canDraw = false;
    public Stroke current;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(DEFAULT_WIDTH);
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void setPaintColor(int color) {
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    public void resetToDefaultColor() {
        setPaintColor(DEFAULT_COLOR);
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(Math.max(1, width));
    }

    public int getStrokeWidth() {
        return (int) paint.getStrokeWidth();
    }

    /** Opacity of the next strokes, 0..1. */
    @Override
    public void setAlpha(float alpha) {
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    public boolean hasContent() {
        return !strokes.isEmpty();
    }

    public void clearPaint() {
        strokes.clear();
        current = null;
        invalidate();
    }

    /**
     * Writes the doodle, on a transparent picture of the pad's size, to a PNG file.
     */
    public void loadImage(String path) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
            // the doodle is lost; the caption has no picture to show
        } finally {
            bitmap.recycle();
        }
    }

    public void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDraw) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(paint);
                current.path.moveTo(x, y);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                current = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
