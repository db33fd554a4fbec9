/*
 * Wraps an android Bitmap so the engine's canvases can take it, and reports size and byte count as
 * 0 once the bitmap is missing.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;

/**
 * A picture held for the engine's canvases.
 */
public class BitmapEx {
    private Bitmap bitmap;

    public BitmapEx(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A picture holding its own copy of src's pixels, so src may be recycled afterwards; null for
     * a missing or recycled src.
     */
    public static BitmapEx createBitmap(Bitmap src) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        // A source bitmap whose config is unknown is copied as ARGB_8888.
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        // The copy keeps src's mutability; if copy returns null, this method returns null too.
        Bitmap copy = src.copy(config, src.isMutable());
        return copy != null ? new BitmapEx(copy) : null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public int getByteCount() {
        return bitmap != null && !bitmap.isRecycled() ? bitmap.getByteCount() : 0;
    }

    public boolean isRecycled() {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * The field is kept after recycling, so isRecycled then reports true and getByteCount returns
     * 0.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
