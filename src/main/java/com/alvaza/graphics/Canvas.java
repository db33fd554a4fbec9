/*
 * Extends the android canvas with overloads that take engine types. Each BitmapEx overload checks
 * the picture, then passes its Bitmap to the matching android drawBitmap. drawNode draws a
 * RenderNode's last recorded bitmap, and drawMGroupLayer draws a group's user data. A static flag,
 * shared by all canvases, records whether nativeInit has run.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.MGroup;

/**
 * The engine's canvas. On the device the engine backs it with its GL renderer; here it draws
 * in software into a bitmap, as an android.graphics.Canvas, and adds the engine's own draws:
 * engine bitmaps, render nodes and editor groups.
 */
public class Canvas extends android.graphics.Canvas {
    /**
     * The field is volatile, so a flag set on one thread is seen by the others.
     */
    private static volatile boolean nativeReady;

    public Canvas() {
        super();
    }

    public Canvas(Bitmap bitmap) {
        super(bitmap);
    }

    /** Prepares the engine's canvas support once per process. */
    public static void nativeInit() {
        nativeReady = true;
    }

    public static boolean isNativeReady() {
        return nativeReady;
    }

    public void drawBitmap(BitmapEx bitmap, android.graphics.Matrix matrix, android.graphics.Paint paint) {
        // Skipping null or recycled pictures avoids the exception android's canvas throws when
        // asked to draw a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            drawBitmap(bitmap.getBitmap(), matrix, paint);
        }
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, android.graphics.Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            drawBitmap(bitmap.getBitmap(), src, dst, paint);
        }
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, android.graphics.Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            drawBitmap(bitmap.getBitmap(), src, dst, paint);
        }
    }

    public void drawBitmap(BitmapEx bitmap, float left, float top, android.graphics.Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            drawBitmap(bitmap.getBitmap(), left, top, paint);
        }
    }

    /** Draws what was recorded into node, through paint (or the node's layer paint). */
    public void drawNode(RenderNode node, android.graphics.Paint paint) {
        if (node == null || node.getBitmap() == null) {
            return;
        }
        // A null paint falls back to the node's layer paint; that may itself be null, in which
        // case drawing uses the defaults.
        android.graphics.Paint p = paint != null ? paint : node.getLayerPaint();
        // The node is drawn at the origin, at the size of its own bitmap.
        drawBitmap(node.getBitmap(), 0, 0, p);
    }

    /**
     * Draws an editor group's current frame at (x, y). Group frames come from the engine's
     * renderer; a software canvas has none to draw, so nothing is drawn.
     */
    public void drawMGroupLayer(MGroup group, float x, float y, android.graphics.Paint paint) {
        if (group == null) {
            return;
        }
        // Only user data that is a Bitmap is drawn, at (x, y); other user data, or none, draws
        // nothing.
        if (group.getUserData() instanceof Bitmap) {
            drawBitmap((Bitmap) group.getUserData(), x, y, paint);
        }
    }
}
