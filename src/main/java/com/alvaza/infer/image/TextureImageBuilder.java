/*
 * Collects a texture's size and timestamp through chained setters and then builds the InferImage.
 * Width, height and timestamp stay 0 if they are never set. build can be called more than once,
 * and each call makes a new image from the current values.
 */
package com.alvaza.infer.image;

/**
 * Builds an {@link InferImage} for a GL texture.
 */
public final class TextureImageBuilder {
    private final int textureName;
    private int width;
    private int height;
    private long timestamp;

    private TextureImageBuilder(int textureName) {
        this.textureName = textureName;
    }

    public static TextureImageBuilder create(int textureName) {
        return new TextureImageBuilder(textureName);
    }

    public TextureImageBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public TextureImageBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public TextureImageBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public InferImage build() {
        return new InferImage(textureName, width, height, timestamp);
    }
}
