/*
 * Records drawing into an ARGB_8888 bitmap. start returns a canvas over the node's bitmap, the
 * caller draws, and end detaches that canvas; Canvas.drawNode later draws getBitmap through the
 * layer paint. The bitmap is reused between frames of the same size and replaced when the size
 * changes. destroy frees it, and a later start allocates a new one.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;

/**
 * A named layer that drawing is recorded into (start ... end) and that is then drawn onto
 * another canvas with its layer paint. Here a node records into a bitmap of its size.
 */
public class RenderNode {
    private final String name;
    private Bitmap bitmap;
    private android.graphics.Paint layerPaint;
    private boolean recording;

    private RenderNode(String name) {
        this.name = name;
    }

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

    /** The node a whole frame is drawn into. */
    public static RenderNode createRootNode() {
        return new RenderNode("root");
    }

    public String getName() {
        return name;
    }

    /** Starts recording a width x height frame; the returned canvas draws into the node. */
    public Canvas start(int width, int height) {
        // Sizes below 1 become 1, because createBitmap rejects 0; for example, start(0, 480) makes
        // a 1 x 480 bitmap.
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        // A size change recycles the old bitmap, so any Bitmap obtained earlier from getBitmap can
        // no longer be used.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            // At the same size the bitmap is cleared to transparent, so the previous frame does
            // not show through.
            bitmap.eraseColor(0);
        }
        // The flag is only reported by isRecording; nothing here checks it.
        recording = true;
        return new Canvas(bitmap);
    }

    /** Ends the recording started with start. */
    public void end(Canvas canvas) {
        recording = false;
        if (canvas != null) {
            // Detaching the bitmap stops the canvas from writing into the node after recording has
            // ended.
            canvas.setBitmap(null);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** The last recorded frame, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public android.graphics.Paint getLayerPaint() {
        return layerPaint;
    }

    public void setLayerPaint(android.graphics.Paint paint) {
        layerPaint = paint;
    }

    /** Frees the recorded frame. */
    public void destroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        recording = false;
    }
}
