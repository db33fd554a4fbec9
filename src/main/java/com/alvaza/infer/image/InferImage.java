/*
 * An immutable description of a texture frame: its name, size and timestamp. Only code in this
 * package can construct it, because the constructor is package-private; TextureImageBuilder does
 * so.
 */
package com.alvaza.infer.image;

/**
 * A picture handed to face inference: a GL texture of a size at a time.
 */
public class InferImage {
    private final int textureName;
    private final int width;
    private final int height;
    private final long timestamp;
    private boolean closed;

    InferImage(int textureName, int width, int height, long timestamp) {
        this.textureName = textureName;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }

    public int getTextureName() {
        return textureName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** The picture's properties in the order the native library reads them. */
    public Object[] getImageProperties() {
        // The ints are boxed to Integer and the timestamp to Long; the order texture, width,
        // height, timestamp must stay as it is.
        return new Object[]{textureName, width, height, timestamp};
    }

    /** The picture is no longer used (the texture itself belongs to its owner). */
    public void close() {
        // Closing only sets the flag; the GL texture is not deleted.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
