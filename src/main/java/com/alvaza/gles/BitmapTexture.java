/*
 * Wraps a Bitmap and uploads it into a new GL_TEXTURE_2D on the first prepare, with linear
 * filtering and edge clamping. Later prepares do nothing while the id is set.
 */
package com.alvaza.gles;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A texture holding a bitmap, uploaded when first drawn.
 */
public class BitmapTexture extends BasicTexture {
    private final Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        super(bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
        this.bitmap = bitmap;
        // A bitmap without alpha is drawn with blending off. A null bitmap gives a 0 x 0
        // non-opaque texture that prepare never uploads.
        this.opaque = bitmap != null && !bitmap.hasAlpha();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    @Override
    protected void prepare(GLES20Canvas canvas) {
        // A recycled bitmap has no pixels to upload, so the id stays 0.
        if (id != 0 || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        id = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GLES20Canvas.setTextureParameters(GLES20.GL_TEXTURE_2D);
        // Level 0 and border 0; the internal format and type are taken from the bitmap.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }
}
