package com.alvaza.models.internal;

import com.alvaza.graphics.Canvas;

/**
 * Something that draws itself onto a canvas at a time of its own timeline.
 */
public interface RenderTrack {

    /** @param time seconds from the track's start */
    void draw(Canvas canvas, float time);

    /** The width the track is laid out for. */
    int getWidth();

    /** The height the track is laid out for. */
    int getHeight();
}
