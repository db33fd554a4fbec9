/*
 * Static Canvas helpers draw a crop overlay: dimming outside the crop, a white border,
 * third-lines, a shape outline with a filled surround, and resize handles picked by a bitmask. A
 * separate helper builds a matrix that rotates a rect and fits it centred into another. Border and
 * grid build their own Paint on each call, while the other helpers take paints or drawables from
 * the caller.
 */
package app.crop2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class CropOverlayDrawer {
    public static void drawDimmedArea(Canvas canvas, Paint paint, RectF cropRect, RectF bitmapRect) {
        // The four strips form a pinwheel (top, right, bottom, left), each ending where the next
        // begins. Together they cover bitmapRect outside cropRect without overlapping, so
        // translucent paint is never applied twice.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, cropRect.right, cropRect.top, paint);
        canvas.drawRect(cropRect.right, bitmapRect.top, bitmapRect.right, cropRect.bottom, paint);
        canvas.drawRect(cropRect.left, cropRect.bottom, bitmapRect.right, bitmapRect.bottom, paint);
        canvas.drawRect(bitmapRect.left, cropRect.top, cropRect.left, bitmapRect.bottom, paint);
    }

    public static void drawBorder(Canvas canvas, RectF cropRect) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(3f);
        canvas.drawRect(cropRect, p);
    }

    public static void drawShapeOverlay(Canvas canvas, RectF cropRect, float scaleX, float scaleY, Paint stroke, Paint bg) {
        final float w = cropRect.width() * scaleX;
        final float h = cropRect.height() * scaleY;
        final float centerX = cropRect.centerX();
        final float centerY = cropRect.centerY();
        // The second outline swaps width and height, a quarter-turned copy of the first. A 200x100
        // crop at scale 0.5 gives a 100x50 outline and a 50x100 one, both centred on the crop.
        RectF outline1 = new RectF(
                centerX - w / 2,
                centerY - h / 2,
                centerX + w / 2,
                centerY + h / 2
        );
        RectF outline2 = new RectF(
                centerX - h / 2,
                centerY - w / 2,
                centerX + h / 2,
                centerY + w / 2
        );
        // Clipping to the crop minus both outlines lets drawPaint fill only the crop area outside
        // the shapes. restore drops the clips so the strokes below are not cut by them.
        canvas.save();
        canvas.clipRect(cropRect);
        canvas.clipRect(outline1, Region.Op.DIFFERENCE);
        canvas.clipRect(outline2, Region.Op.DIFFERENCE);
        canvas.drawPaint(bg);
        canvas.restore();

        Path lines = new Path();
        lines.moveTo(outline1.left, outline1.top);
        lines.lineTo(outline1.right, outline1.top);
        lines.moveTo(outline1.left, outline1.top);
        lines.lineTo(outline1.left, outline1.bottom);
        lines.moveTo(outline1.left, outline1.bottom);
        lines.lineTo(outline1.right, outline1.bottom);
        lines.moveTo(outline1.right, outline1.top);
        lines.lineTo(outline1.right, outline1.bottom);

        lines.moveTo(outline2.left, outline2.top);
        lines.lineTo(outline2.right, outline2.top);
        lines.moveTo(outline2.right, outline2.top);
        lines.lineTo(outline2.right, outline2.bottom);
        lines.moveTo(outline2.left, outline2.bottom);
        lines.lineTo(outline2.right, outline2.bottom);
        lines.moveTo(outline2.left, outline2.top);
        lines.lineTo(outline2.left, outline2.bottom);

        // The stroke is drawn after restore, so an outline larger than the crop (outline2 at scale
        // 1 on a wide crop) is drawn past the crop edges.
        canvas.drawPath(lines, stroke);
    }

    public static void drawHandles(
            Canvas canvas, Drawable[] drawables, int size,
            RectF rect,
            boolean lockedAspect,
            int focusedHandle
    ) {
        // focusedHandle is a side bitmask read from where each handle is drawn: 1 left, 2 top, 4
        // right, 8 bottom. Corners are 3, 6, 9 and 12, and 0 means the whole rect is dragged, so
        // every handle shows.
        boolean isDraggingAll = focusedHandle == 0;
        if (focusedHandle == 3 || isDraggingAll) {
            drawHandle(canvas, drawables[0], size, rect.left, rect.top);
        }
        if (focusedHandle == 6 || isDraggingAll) {
            drawHandle(canvas, drawables[1], size, rect.right, rect.top);
        }
        if (focusedHandle == 9 || isDraggingAll) {
            drawHandle(canvas, drawables[2], size, rect.left, rect.bottom);
        }
        if (focusedHandle == 12 || isDraggingAll) {
            drawHandle(canvas, drawables[3], size, rect.right, rect.bottom);
        }
        if (lockedAspect) return;
        // Midpoint handles test single bits, so a focused corner also shows its two side
        // midpoints: 6 draws top-right plus the right and top midpoints. drawables[4] serves both
        // vertical sides and drawables[5] both horizontal ones, so six entries are needed unless
        // the aspect is locked.
        if ((focusedHandle & 1) != 0 || isDraggingAll) {
            drawHandle(canvas, drawables[4], size, rect.left, rect.centerY());
        }
        if ((focusedHandle & 4) != 0 || isDraggingAll) {
            drawHandle(canvas, drawables[4], size, rect.right, rect.centerY());
        }
        if ((focusedHandle & 2) != 0 || isDraggingAll) {
            drawHandle(canvas, drawables[5], size, rect.centerX(), rect.top);
        }
        if ((focusedHandle & 8) != 0 || isDraggingAll) {
            drawHandle(canvas, drawables[5], size, rect.centerX(), rect.bottom);
        }
    }

    public static void drawHandle(Canvas canvas, Drawable drawable, int size, float x, float y) {
        // Integer halving and the int casts place an odd size one pixel off centre. Size 25 at x
        // 100 spans 88 to 113.
        int d = size / 2;
        int x1 = (int) x - d;
        int y1 = (int) y - d;
        drawable.setBounds(x1, y1, x1 + size, y1 + size);
        drawable.draw(canvas);
    }

    public static void drawCornerHandles(
            Canvas canvas, ArrayList<Drawable> drawables, int size,
            RectF rect,
            boolean lockedAspect,
            int focusedHandle
    ) {
        // Only the top-left, top-right and bottom-right corners are drawn, and list index 2 is the
        // bottom-right corner, unlike drawables[2] in drawHandles.
        boolean isDraggingAll = focusedHandle == 0;
        if (focusedHandle == 3 || isDraggingAll) {
            drawHandle(canvas, drawables.get(0), size, rect.left, rect.top);
        }
        if (focusedHandle == 6 || isDraggingAll) {
            drawHandle(canvas, drawables.get(1), size, rect.right, rect.top);
        }
        if (focusedHandle == 12 || isDraggingAll) {
            drawHandle(canvas, drawables.get(2), size, rect.right, rect.bottom);
        }
    }

    public static void drawGridLines(Canvas canvas, RectF rect) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.argb(128, 255, 255, 255));
        p.setStrokeWidth(2f);
        // Lines fall at one and two thirds; a 300-wide rect at left 0 gets vertical lines at x 100
        // and 200.
        float stepX = rect.width() / 3;
        float stepY = rect.height() / 3;
        float x = rect.left + stepX;
        float y = rect.top + stepY;
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(x, rect.top, x, rect.bottom, p);
            x += stepX;
        }
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(rect.left, y, rect.right, y, p);
            y += stepY;
        }
    }

    public static boolean isRotatedFit(Matrix matrix, RectF source, RectF dest, int degrees) {
        boolean isFit;
        RectF temp = new RectF();
        // rotate the source rect and scale it to fit into dest
        matrix.setRotate(degrees, source.centerX(), source.centerY());
        // mapRect writes the rotated source's bounding box and returns false unless the rotation
        // keeps rectangles, as quarter turns do. The matrix has already been set to the rotation
        // even then.
        if (!matrix.mapRect(temp, source)) return false;
        // setRectToRect replaces the matrix with a centred fit of the rotated bounds into dest.
        // preRotate then prepends the rotation, so points rotate first and are then fitted. True
        // is returned only when every step succeeded.
        isFit = matrix.setRectToRect(temp, dest, Matrix.ScaleToFit.CENTER);
        isFit = matrix.preRotate(degrees, source.centerX(), source.centerY()) && isFit;
        return isFit;
    }
}
