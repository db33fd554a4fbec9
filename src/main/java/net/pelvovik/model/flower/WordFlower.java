/*
 * Plain read-only holder of a word-art style's name, size and frame list. Nothing in the class
 * sets its fields, so the getters return null or 0 until the fields are filled from outside.
 */
package net.pelvovik.model.flower;

import java.util.List;

/**
 * The configuration of a word-art style, read from the style's config file: its name, size and the frames
 * (pictures) it draws behind the text.
 */
public class WordFlower {

    private String name;
    private int width;
    private int height;
    private List<String> frames;

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getFrames() {
        return frames;
    }
}
