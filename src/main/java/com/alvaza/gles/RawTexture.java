/*
 * Allocates an uninitialised RGBA texture of the given size the first time it is prepared, so
 * something can render into it.
 */
package com.alvaza.gles;

import android.opengl.GLES20;

/**
 * An empty RGBA texture of a size, to render into.
 */
public class RawTexture extends BasicTexture {

    public RawTexture(int width, int height, boolean opaque) {
        super(width, height);
        this.opaque = opaque;
    }

    @Override
    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    @Override
    protected void prepare(GLES20Canvas canvas) {
        // A non-zero id means the storage already exists, so later prepares do nothing.
        if (id != 0) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        id = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        // Passing null pixels reserves width x height storage without uploading any data; this
        // call and glGenTextures need a GL context that is current on the calling thread.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20Canvas.setTextureParameters(GLES20.GL_TEXTURE_2D);
    }
}
