/*
 * Draws a picture decoded from a file and places it by a centre and a width factor that are shares
 * of the container, so its placement follows the container's size. getShowRectF derives the share
 * rectangle from disf, the bitmap's aspect and the container's aspect; pixelRect scales that to
 * pixels; drawing, corner hit tests and touch handling all start from it. Touches edit center,
 * disf, angle and flipType directly, and report through TouchListener on every move and at the
 * end. After release frees the bitmap, nothing is drawn.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.FlipType;

/**
 * The watermark picture on the preview: drawn at its centre (a share of the container), at a
 * size factor (its width as a share of the container's width), turned and mirrored. Drag it to
 * move it, drag the corner handle to scale and turn it, tap the top-left corner to delete it and
 * the bottom-left one to mirror it. Rectangles are shares (0..1) of the container.
 */
public class DragView extends View {
    public interface TouchListener {
        void onTransform(DragView view);

        void onTouchEnd(DragView view);
    }

    public interface DelListener {
        void onDelete(DragView view);
    }

    public interface MirrorListener {
        void onMirror(DragView view, FlipType flipType);
    }

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The caller's array itself is kept, not a copy, so changes the caller makes to it show on the
     * next draw or touch. Index 0 is the width and index 1 the height.
     */
    public final int[] containerSize;
    public final PointF center = new PointF();
    public Bitmap bitmap;
    public float angle;
    public float disf;
    public FlipType flipType;
    public boolean showControl = false;
    public float handleRadius;
    public TouchListener touchListener;
    public DelListener delListener;
    public MirrorListener mirrorListener;
    /**
     * 1 moves, 2 scales and turns, 0 is idle.
     */
    public int mode = 0;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;

    /**
     * @param angle         turn in degrees
     * @param disf          width as a share of the container's width
     * @param containerSize the container's width and height in pixels
     * @param center        centre as a share of the container
     */
    public DragView(Context context, float angle, float disf, int[] containerSize, PointF center,
                    String imagePath, FlipType flipType) {
        super(context);
        this.angle = angle;
        this.disf = disf;
        this.containerSize = containerSize;
        this.center.set(center);
        this.flipType = flipType;
        handleRadius = 10 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        updateImage(imagePath, false);
    }

    /** Shows another picture; the rest stays. */
    public void updateImage(String path, boolean refresh) {
        // Decoding runs on the calling thread; a file that does not decode leaves bitmap null, and
        // the view then draws nothing.
        bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (refresh) {
            invalidate();
        }
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setDelListener(DelListener listener) {
        this.delListener = listener;
    }

    public void setMirrorListener(MirrorListener listener) {
        this.mirrorListener = listener;
    }

    public void setControl(boolean show) {
        this.showControl = show;
        invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha goes to the bitmap paint rather than the view, so only the picture fades while the
        // frame and handles stay fully opaque; 0.5 becomes 128.
        bitmapPaint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        invalidate();
    }

    public void setSize(float disf) {
        this.disf = disf;
        invalidate();
    }

    public float getDisf() {
        return disf;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public int getRotateAngle() {
        return Math.round(angle);
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
        invalidate();
    }

    /** Centre as a share of the container. */
    public void setCenter(PointF point) {
        center.set(point);
        invalidate();
    }

    /** The picture's rectangle, before turning, as shares of the container. */
    public RectF getShowRectF() {
        if (bitmap == null || containerSize[0] <= 0 || containerSize[1] <= 0) {
            return new RectF();
        }
        float width = disf;
        // The height share keeps the picture's aspect in pixels: disf 0.5 in a 1000x500 container
        // with a 400x200 bitmap is 500 px wide and 250 px high, so the height share is 250 / 500 =
        // 0.5.
        float height = disf * containerSize[0] * bitmap.getHeight() / (float) bitmap.getWidth() / containerSize[1];
        return new RectF(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }

    public RectF getSrcRectF() {
        return getShowRectF();
    }

    public RectF pixelRect() {
        RectF share = getShowRectF();
        // Shares become pixels by scaling x by the container width and y by its height; an empty
        // share rect maps to an empty pixel rect.
        return new RectF(share.left * containerSize[0], share.top * containerSize[1],
                share.right * containerSize[0], share.bottom * containerSize[1]);
    }

    public PointF corner(int index) {
        RectF rect = pixelRect();
        float x = index == 0 || index == 3 ? rect.left : rect.right;
        float y = index < 2 ? rect.top : rect.bottom;
        double rad = Math.toRadians(angle);
        float dx = x - rect.centerX();
        float dy = y - rect.centerY();
        return new PointF((float) (rect.centerX() + dx * Math.cos(rad) - dy * Math.sin(rad)),
                (float) (rect.centerY() + dx * Math.sin(rad) + dy * Math.cos(rad)));
    }

    public boolean near(PointF p, float x, float y) {
        return Math.hypot(p.x - x, p.y - y) <= handleRadius * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF rect = pixelRect();
        canvas.save();
        canvas.rotate(angle, rect.centerX(), rect.centerY());
        Matrix matrix = new Matrix();
        // Maps the whole bitmap onto the pixel rect and stretches it to fill; the aspect already
        // matches because getShowRectF derived the height from it.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
        float sx = flipType == FlipType.FLIP_TYPE_HORIZONTAL || flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL ? -1 : 1;
        float sy = flipType == FlipType.FLIP_TYPE_VERTICAL || flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL ? -1 : 1;
        // Flipping is about the rect's centre, so the picture stays in place; it sits inside the
        // canvas turn, so a turned picture mirrors along its own axes.
        matrix.postScale(sx, sy, rect.centerX(), rect.centerY());
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (showControl) {
            // The frame is drawn inside the turn so it follows the picture.
            canvas.drawRect(rect, framePaint);
        }
        canvas.restore();
        if (showControl) {
            for (int i = 0; i < 4; i++) {
                // The top-right corner has no action in this view, so it gets no handle.
                if (i == 1) {
                    continue;
                }
                PointF p = corner(i);
                canvas.drawCircle(p.x, p.y, handleRadius, framePaint);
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
                // Scaling starts only from the bottom-right handle with controls showing; any
                // other press moves the picture.
                mode = showControl && near(corner(2), x, y) ? 2 : 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                // With a zero-size container nothing changes, but the listener still hears of the
                // move.
                if (containerSize[0] > 0 && containerSize[1] > 0) {
                    if (mode == 1) {
                        // Pixel steps become share steps: 20 px to the right in a 1000 px wide
                        // container moves the centre by 0.02.
                        center.offset((x - lastX) / containerSize[0], (y - lastY) / containerSize[1]);
                    } else if (mode == 2) {
                        RectF rect = pixelRect();
                        double half = Math.hypot(rect.width() / 2, rect.height() / 2);
                        double distance = Math.hypot(x - rect.centerX(), y - rect.centerY());
                        if (half > 0) {
                            // The factor grows by the ratio of finger distance to half-diagonal,
                            // so the bottom-right corner follows the finger; at twice the
                            // distance, disf doubles.
                            disf = (float) (disf * distance / half);
                        }
                        double cornerAngle = Math.toDegrees(Math.atan2(rect.height(), rect.width()));
                        // Subtracting the corner's own direction keeps the handle under the
                        // finger, as in DragMediaView.scaleAndTurnTo.
                        angle = (float) (Math.toDegrees(Math.atan2(y - rect.centerY(), x - rect.centerX())) - cornerAngle);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                if (touchListener != null) {
                    touchListener.onTransform(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release within handleRadius of the press counts as a tap; only the delete and
                // mirror corners respond to it.
                if (showControl && Math.hypot(x - downX, y - downY) < handleRadius) {
                    if (near(corner(0), x, y) && delListener != null) {
                        delListener.onDelete(this);
                    } else if (near(corner(3), x, y)) {
                        flipType = DragMediaView.nextFlip(flipType);
                        invalidate();
                        if (mirrorListener != null) {
                            mirrorListener.onMirror(this, flipType);
                        }
                    }
                }
                mode = 0;
                if (touchListener != null) {
                    touchListener.onTouchEnd(this);
                }
                return true;
            default:
                // Cancel and every other action, such as a second finger going down, end the
                // gesture without calling onTouchEnd.
                mode = 0;
                return true;
        }
    }

    /** Frees the picture and lets go of the listeners. */
    public void release() {
        touchListener = null;
        delListener = null;
        mirrorListener = null;
        if (bitmap != null) {
            // The field is cleared after recycling, so onDraw and getShowRectF see no picture
            // rather than a recycled one.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
