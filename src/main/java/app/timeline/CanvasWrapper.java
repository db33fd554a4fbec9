/*
 * Wraps a graphics canvas from the imported graphics library so callers can draw through the
 * CanvasObject interface without checking whether a canvas is attached. Almost every method
 * forwards to the canvas field and falls back to a no-op or a zero, false or null result when that
 * field is null. Wrappers are reused through a shared static pool: obtain attaches a canvas, and
 * returnToPool detaches it before handing the wrapper back. Plain platform text calls are
 * redirected to an offscreen platform canvas created by lockDrawText. unLockDrawText later
 * composites that offscreen canvas onto the wrapped canvas, so the two calls must bracket the text
 * drawing. Media objects are drawn by building one matrix for flip, placement and rotation, then
 * drawing the object's group layer under it.
 */
package app.timeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.DrawFilter;
import com.alvaza.graphics.Matrix;
import com.alvaza.graphics.Path;
import com.alvaza.graphics.PorterDuff;
import com.alvaza.graphics.Region;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.TextLayout;

/**
 * Forwards drawing calls to a alvaza canvas. When no canvas is set, every call is a no-op and
 * getters return 0, false or null. Text goes to a separate offscreen canvas.
 */
public class CanvasWrapper implements CanvasObject {
    /**
     * Target of all shape, bitmap, clip and transform calls; null means the wrapper is detached,
     * for example while it sits in the pool.
     */
    public com.alvaza.graphics.Canvas canvas;
    public Paint paint = new Paint();
    /**
     * Offscreen bitmap that backs textCanvas; it exists only between lockDrawText and
     * unLockDrawText and is recycled by either call.
     */
    public Bitmap textBitmap;
    /**
     * Platform canvas that receives plain text calls; while it is null, those calls are dropped.
     */
    public Canvas textCanvas;
    /**
     * Shared by every thread that calls obtain or returnToPool; the constructor argument 10 is
     * passed to the pool and is not interpreted here.
     */
    public static final SynchronizedPool<CanvasWrapper> POOL = new SynchronizedPool<>(10);
    public CanvasWrapper(com.alvaza.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public CanvasWrapper() {

    }

    /**
     * Rejects a null canvas up front, because a pooled wrapper with no canvas would silently drop
     * all drawing.
     */
    public static CanvasWrapper obtain(com.alvaza.graphics.Canvas canvas) {
        if (canvas == null) throw new IllegalArgumentException("Canvas cannot be null");
        // acquire returns null when the pool has no spare wrapper, and a new one is then built
        // instead.
        CanvasWrapper instance = POOL.acquire();
        if (instance == null) {
            instance = new CanvasWrapper(canvas);
        }
        // Also runs for a freshly built wrapper, which is redundant but harmless; for a reused
        // wrapper it replaces the null canvas left by returnToPool.
        instance.setCanvas(canvas);
        return instance;
    }

    public void setCanvas(com.alvaza.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * The caller must not use the wrapper after this call, because a later obtain can hand the
     * same instance to another caller with a different canvas.
     */
    public void returnToPool() {
        // Detaches the canvas before release so that a pooled wrapper drops every call instead of
        // drawing onto a stale canvas.
        setCanvas(null);
        POOL.release(this);
    }

    @Override
    public boolean clipPath(Path path, Region.Op op) {
        // The && short-circuit returns false without touching the arguments when no canvas is
        // attached, and the same pattern is used by all the clip overloads below.
        return canvas != null && canvas.clipPath(path, op);
    }

    @Override
    public boolean clipPath(Path path) {
        return canvas != null && canvas.clipPath(path);
    }

    @Override
    public boolean clipRect(Rect rect, Region.Op op) {
        return canvas != null && canvas.clipRect(rect, op);
    }

    @Override
    public boolean clipRect(Rect rect) {
        return canvas != null && canvas.clipRect(rect);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
        return canvas != null && canvas.clipRect(left, top, right, bottom, op);
    }

    @Override
    public boolean clipRect(int left, int top, int right, int bottom) {
        return canvas != null && canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(RectF rect, Region.Op op) {
        return canvas != null && canvas.clipRect(rect, op);
    }

    @Override
    public boolean clipRect(RectF rect) {
        return canvas != null && canvas.clipRect(rect);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        return canvas != null && canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRegion(Region deviceRgn, Region.Op op) {
        return canvas != null && canvas.clipRegion(deviceRgn, op);
    }

    @Override
    public boolean clipRegion(Region deviceRgn) {
        return canvas != null && canvas.clipRegion(deviceRgn);
    }

    @Override
    public void concat(Matrix matrix) {
        // Like the other transform calls, this is skipped when detached, so a later restore has
        // nothing to undo.
        if (canvas != null) canvas.concat(matrix);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        if (canvas == null) return;
        canvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Matrix matrix, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, float left, float top, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawBitmap(bitmap, left, top, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        // Unwraps the BitmapEx into its underlying bitmap before forwarding, so bitmap must be
        // non-null whenever a canvas is attached.
        canvas.drawBitmapMesh(bitmap.getBitmap(), meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void drawColor(int color) {
        if (canvas == null) return;
        canvas.drawColor(color);
    }

    @Override
    public void drawColor(int color, PorterDuff.Mode mode) {
        if (canvas == null) return;
        // Converts the library's blend-mode enum into the platform enum that the canvas call
        // takes.
        canvas.drawColor(color, mode.toAndroid());
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawLines(float[] pts, int offset, int count, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawLines(pts, offset, count, paint);
    }

    @Override
    public void drawLines(float[] pts, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawLines(pts, paint);
    }

    @Override
    public void drawMediaObject(MediaObject mediaObject, com.alvaza.graphics.Paint paint) {
        // A null media object or paint is dropped here, so drawGroupLayer is only reached with
        // non-null arguments and an attached canvas.
        if (canvas == null || mediaObject == null || paint == null) return;
        // A media object without a group layer draws nothing.
        MGroup group = mediaObject.getInternalObj().getMGroup();
        if (group != null) drawGroupLayer(mediaObject, group, paint);
    }

    // Maps the group layer into the media object's show rect, applying flip and rotation.
    public final void drawGroupLayer(MediaObject mediaObject, MGroup group, com.alvaza.graphics.Paint paint) {
        // drawGroupLayer does no null check of its own, so a direct caller must make sure a canvas
        // is attached. The width and height are read once and used both for the flip offsets and
        // for scaling.
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // The matching restore below brings back the caller's matrix after setMatrix has replaced
        // it.
        canvas.save();
        Matrix matrix = new Matrix();
        if (mediaObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL || mediaObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            // Mirrors y to -y, and the translate by the canvas height brings the content back on
            // screen. With a height of 1000, y = 100 becomes 900.
            matrix.postScale(1, -1);
            matrix.postTranslate(0, canvasHeight);
        }
        if (mediaObject.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL || mediaObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            // Mirrors x in the same way. The combined vertical-and-horizontal type passes both
            // checks and applies both flips, which amounts to a 180-degree turn within the canvas
            // bounds.
            matrix.postScale(-1, 1);
            matrix.postTranslate(canvasWidth, 0);
        }
        RectF showRect = mediaObject.getShowRectF();
        // The show rect holds fractions of the canvas size. With a width of 800, a height of 1000
        // and a show rect of (0.25, 0.1, 0.75, 0.5), the destination is (200, 100, 600, 500).
        RectF destRectF = new RectF(showRect.left * canvasWidth, showRect.top * canvasHeight, showRect.right * canvasWidth, showRect.bottom * canvasHeight);
        // Each post operation is applied after the earlier ones, in the order flip, scale,
        // translate, rotate. Continuing the example, the scale is 400/800 = 0.5 and 400/1000 =
        // 0.4, which shrinks the full-canvas layer to the destination size.
        matrix.postScale(destRectF.width() / canvasWidth, destRectF.height() / canvasHeight);
        // Moves the scaled layer so that its top-left corner lands at (200, 100) in the example.
        matrix.postTranslate(destRectF.left, destRectF.top);
        // Rotates about the destination's centre, (400, 300) in the example, so the placed rect
        // turns in place. The angle is negated before use.
        matrix.postRotate(-mediaObject.getShowAngle(), destRectF.centerX(), destRectF.centerY());
        canvas.setMatrix(matrix);
        // The layer is drawn at the origin because the placement is already in the matrix.
        canvas.drawMGroupLayer(group, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public void drawOval(RectF oval, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawOval(oval, paint);
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawOval(left, top, right, bottom, paint);
    }

    @Override
    public void drawPaint(com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawPaint(paint);
    }

    @Override
    public void drawPath(Path path, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawPoint(float x, float y, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawPoint(x, y, paint);
    }

    @Override
    public void drawPoints(float[] pts, int offset, int count, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawPoints(pts, offset, count, paint);
    }

    @Override
    public void drawPoints(float[] pts, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawPoints(pts, paint);
    }

    @Override
    public void drawRGB(int r, int g, int b) {
        if (canvas == null) return;
        canvas.drawRGB(r, g, b);
    }

    @Override
    public void drawRect(Rect r, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawRect(r, paint);
    }

    @Override
    public void drawRect(RectF r, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawRect(r, paint);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawRoundRect(rect, rx, ry, paint);
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, com.alvaza.graphics.Paint paint) {
        if (canvas == null) return;
        canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        // All plain text overloads draw only onto the offscreen text canvas. Without a prior
        // lockDrawText they draw nothing, and their text only reaches the wrapped canvas when
        // unLockDrawText runs.
        if (textCanvas != null) textCanvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public Canvas drawText(String text, float x, float y, Paint paint) {
        if (textCanvas != null) textCanvas.drawText(text, x, y, paint);
        // Returns the offscreen text canvas, or null when no text lock is held.
        return textCanvas;
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        if (textCanvas != null) textCanvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        if (textCanvas != null) textCanvas.drawText(text, index, count, x, y, paint);
    }

    @Override
    public void drawText(Layout layout, int x, int y) {
        if (textCanvas != null && layout != null) {
            // The save, translate and restore sequence positions the layout at (x, y) without
            // leaving the offset on the text canvas for later text calls.
            textCanvas.save();
            textCanvas.translate(x, y);
            layout.draw(textCanvas);
            textCanvas.restore();
        }
    }

    @Override
    public void drawText(TextLayout layout, int x, int y, Paint paint) {
        // Unlike the other text calls, these TextLayout overloads draw straight onto the wrapped
        // canvas and bypass the text lock. They also pass the canvas on without checking it, so
        // the TextLayout receives null when the wrapper is detached.
        if (layout == null || paint == null) return;
        layout.draw(canvas, x, y, paint);
    }

    @Override
    public void drawText(TextLayout layout, int x, int y, Paint paint, Paint bgPaint) {
        if (layout == null || paint == null) return;
        layout.draw(canvas, x, y, paint, bgPaint);
    }

    @Override
    public void drawTextOnPath(String text, android.graphics.Path path, float hOffset, float vOffset, Paint paint) {
        if (textCanvas != null) textCanvas.drawTextOnPath(text, path, hOffset, vOffset, paint);
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, android.graphics.Path path, float hOffset, float vOffset, Paint paint) {
        if (textCanvas != null)
            textCanvas.drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
    }

    @Override
    public DrawFilter getDrawFilter() {
        // instanceof is false for a null filter as well as for any filter that is not the
        // library's DrawFilter type, and both cases return null.
        return canvas != null && canvas.getDrawFilter() instanceof DrawFilter ? (DrawFilter) canvas.getDrawFilter() : null;
    }

    @Override
    public int getHeight() {
        return canvas != null ? canvas.getHeight() : 0;
    }

    @Override
    public int getSaveCount() {
        return canvas != null ? canvas.getSaveCount() : 0;
    }

    @Override
    public int getWidth() {
        return canvas != null ? canvas.getWidth() : 0;
    }

    @Override
    public boolean getClipBounds(Rect bounds) {
        // Returns false and leaves bounds unchanged when no canvas is attached.
        return canvas != null && canvas.getClipBounds(bounds);
    }

    @Override
    public Rect getClipBounds() {
        return canvas != null ? canvas.getClipBounds() : null;
    }

    @Override
    public void restore() {
        if (canvas != null) canvas.restore();
    }

    @Override
    public void restoreToCount(int saveCount) {
        if (canvas != null) canvas.restoreToCount(saveCount);
    }

    @Override
    public void rotate(float degrees) {
        if (canvas != null) canvas.rotate(degrees);
    }

    @Override
    public void rotate(float degrees, float px, float py) {
        if (canvas != null) canvas.rotate(degrees, px, py);
    }

    @Override
    public int save() {
        // Returns 0 when detached, so passing that count to restoreToCount is also a no-op while
        // no canvas is attached.
        return canvas != null ? canvas.save() : 0;
    }

    @Override
    public int save(int saveFlags) {
        return canvas != null ? canvas.save(saveFlags) : 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint, int saveFlags) {
        // The saveLayer and saveLayerAlpha overloads also return 0 when detached, matching save,
        // so callers can still pass the result to restoreToCount.
        return canvas != null ? canvas.saveLayer(left, top, right, bottom, paint, saveFlags) : 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.alvaza.graphics.Paint paint) {
        return canvas != null ? canvas.saveLayer(left, top, right, bottom, paint) : 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.alvaza.graphics.Paint paint, int saveFlags) {
        return canvas != null ? canvas.saveLayer(bounds, paint, saveFlags) : 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.alvaza.graphics.Paint paint) {
        return canvas != null ? canvas.saveLayer(bounds, paint) : 0;
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags) {
        return canvas != null ? canvas.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags) : 0;
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha) {
        return canvas != null ? canvas.saveLayerAlpha(left, top, right, bottom, alpha) : 0;
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags) {
        return canvas != null ? canvas.saveLayerAlpha(bounds, alpha, saveFlags) : 0;
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha) {
        return canvas != null ? canvas.saveLayerAlpha(bounds, alpha) : 0;
    }

    @Override
    public void scale(float sx, float sy) {
        if (canvas != null) canvas.scale(sx, sy);
    }

    @Override
    public void scale(float sx, float sy, float px, float py) {
        if (canvas != null) canvas.scale(sx, sy, px, py);
    }

    @Override
    public void setDrawFilter(DrawFilter filter) {
        if (canvas != null) canvas.setDrawFilter(filter);
    }

    @Override
    public void setMatrix(Matrix matrix) {
        // Replaces the canvas matrix rather than concatenating with it; concat combines with the
        // current matrix instead.
        if (canvas != null) canvas.setMatrix(matrix);
    }

    @Override
    public void skew(float sx, float sy) {
        if (canvas != null) canvas.skew(sx, sy);
    }

    @Override
    public void translate(float dx, float dy) {
        if (canvas != null) canvas.translate(dx, dy);
    }

    // Text drawing goes to an offscreen bitmap sized to the canvas until unLockDrawText.
    @Override
    public void lockDrawText() {
        // Discards the bitmap from any earlier unreleased lock, so only one offscreen bitmap is
        // held at a time.
        if (textBitmap != null) {
            textBitmap.recycle();
            textBitmap = null;
        }
        if (canvas != null) {
            // Records the time of the last lock that created a bitmap. It is not updated when no
            // canvas is attached.
            lockTime = System.currentTimeMillis();
            // Bitmap.createBitmap throws IllegalArgumentException for zero width or height, so the
            // canvas must be non-empty when the text lock is taken.
            textBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            textCanvas = new Canvas(textBitmap);
        }
    }

    // Draws the offscreen text bitmap over the whole canvas, then releases it.
    @Override
    public void unLockDrawText() {
        // Without a lock there is nothing to composite, and the wrapped canvas is left untouched.
        if (textCanvas == null) return;
        // Detaches the bitmap from the text canvas first, so the text canvas no longer draws into
        // it once it is recycled below.
        textCanvas.setBitmap(null);
        try {
            if (textBitmap != null) {
                if (canvas != null) {
                    // The bitmap has the canvas's size, so it is drawn 1:1 over the full canvas
                    // and text stays where it was drawn.
                    canvas.drawBitmap(textBitmap, new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight()), new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
                // Recycling frees the pixel memory right away, so the bitmap must not be used
                // after this point.
                textBitmap.recycle();
                textBitmap = null;
            }
        } finally {
            // Runs even if compositing throws, so later text calls are dropped until the next
            // lockDrawText.
            textCanvas = null;
        }

    }

    /**
     * Epoch milliseconds from System.currentTimeMillis at the last successful lockDrawText, and 0
     * until the first one.
     */
    public long lockTime;
}
