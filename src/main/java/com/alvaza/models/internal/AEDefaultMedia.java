/*
 * Holds one picture asset of an AE template. The id and path are fixed when it is created, and the
 * size can be set later.
 */
package com.alvaza.models.internal;

/**
 * A picture asset of an AE template: its asset id, its file, and its size.
 */
public class AEDefaultMedia {
    private final String id;
    private final String path;
    private int width;
    /**
     * Width and height stay 0 until they are set.
     */
    private int height;

    public AEDefaultMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
