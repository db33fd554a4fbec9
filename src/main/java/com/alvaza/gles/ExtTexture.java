/*
 * A texture of any GL target, such as an external OES camera or video frame, sized like the canvas
 * at construction. A given id is used as is. With 0, prepare generates a name and sets its
 * filtering, leaving the content to whatever writes into it.
 */
package com.alvaza.gles;

import android.opengl.GLES20;

/**
 * A texture made elsewhere (a camera or video frame), drawn through a canvas. Without an id, one
 * is created for the target.
 */
public class ExtTexture extends BasicTexture {
    private final int target;

    public ExtTexture(GLES20Canvas canvas, int target) {
        this(canvas, target, 0);
    }

    public ExtTexture(GLES20Canvas canvas, int target, int textureId) {
        // The size is taken once; a later setSize on the canvas doesn't change it.
        super(canvas != null ? canvas.getWidth() : 0, canvas != null ? canvas.getHeight() : 0);
        this.target = target;
        // A non-zero id is never replaced by prepare, but recycle still queues it for deletion.
        this.id = textureId;
    }

    @Override
    public int getTarget() {
        return target;
    }

    @Override
    protected void prepare(GLES20Canvas canvas) {
        if (id != 0) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        id = ids[0];
        GLES20.glBindTexture(target, id);
        GLES20Canvas.setTextureParameters(target);
    }
}
