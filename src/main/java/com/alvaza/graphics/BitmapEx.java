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

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
