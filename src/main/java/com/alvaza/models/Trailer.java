/*
 * Immutable description of the closing picture: its file, its display time and its fade-in time,
 * fixed at construction.
 */
package com.alvaza.models;

/**
 * A closing picture shown after the video: its file, how long it shows and how long it fades in
 * (seconds).
 */
public class Trailer {
    private final String path;
    private final float trailerDuration;
    private final float fadeDuration;

    public Trailer(String path, float trailerDuration, float fadeDuration) {
        this.path = path;
        // Negative times become 0, so -2 gives 0 while 3.5 stays 3.5.
        this.trailerDuration = Math.max(0f, trailerDuration);
        this.fadeDuration = Math.max(0f, fadeDuration);
    }

    public String getPath() {
        return path;
    }

    public float getTrailerDuration() {
        return trailerDuration;
    }

    public float getFadeDuration() {
        return fadeDuration;
    }
}
