/*
 * Holds one audio file's path and its length in ms for the book editor, through plain getters and
 * setters.
 */
package net.pelvovik.fragment.book.bean;

/**
 * An audio file of the book editor (a text-to-speech dubbing): its path and length in ms.
 */
public class Song {

    private String path;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Length in ms. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
