/*
 * Base of the GL textures drawn by GLES20Canvas. It holds the GL name, size, opacity and flip
 * flags, while subclasses supply the target and create the texture in prepare. recycle doesn't
 * delete at once: it queues the name in GLES20Canvas's locked list for deletion on the GL thread.
 */
package com.alvaza.gles;

/**
 * A GL texture of a size, with the flips to apply when it is drawn.
 */
public abstract class BasicTexture {
    protected int id;
    protected int width;
    protected int height;
    /**
     * drawTexture draws opaque textures with blending off, and the rest with premultiplied-alpha
     * blending.
     */
    protected boolean opaque = true;
    protected boolean flippedHorizontally;
    protected boolean flippedVertically;

    protected BasicTexture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The GL name of the texture (0 before it is created). */
    public int getId() {
        return id;
    }

    /** The GL target (GL_TEXTURE_2D or the external-image target). */
    public abstract int getTarget();

    /** Makes sure the texture exists on the current GL context. */
    protected abstract void prepare(GLES20Canvas canvas);

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlipperHorizontally(boolean flipped) {
        flippedHorizontally = flipped;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    /**
     * Same effect as setFlippedVertically: both set the vertical flag.
     */
    public void setFlipperVertically(boolean flipped) {
        flippedVertically = flipped;
    }

    public void setFlippedVertically(boolean flipped) {
        flippedVertically = flipped;
    }

    /** Deletes the texture (on the next deleteRecycledResources of its canvas). */
    public void recycle() {
        // The id goes back to 0 so a second recycle doesn't queue the name twice, and the next
        // prepare creates a new texture.
        if (id != 0) {
            GLES20Canvas.recycleTexture(id);
            id = 0;
        }
    }
}
