/*
 * Adds timeline placement, drawing by progress and the visuals and sounds an entry is built from
 * to RenderTrack's drawing by time. A single reference to an entry therefore serves placing it,
 * drawing it and building it.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.List;

/**
 * Something placed on the editor's timeline from a start to an end time (seconds), built into
 * visuals and sounds.
 */
public interface TimelineEntry extends RenderTrack {

    AEFragmentData getFragmentData();

    float getStartTime();

    float getEndTime();

    /** The end of the part actually used. */
    float getTrimmedEndTime();

    /** The length used on the timeline. */
    float getDuration();

    /** Draws the entry at progress (0 to 1 of its used part). */
    void drawAtProgress(com.alvaza.graphics.Canvas canvas, float progress);

    List<VisualM> getVisuals();

    List<AudioObject> getAudios();
}
