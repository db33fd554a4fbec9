package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.List;

/**
 * Something placed on the editor's timeline from a start to an end time (seconds), built into
 * visuals and sounds.
 */
public interface TimelineEntry {

    AEFragmentData getFragmentData();

    float getStartTime();

    float getEndTime();

    /** The end of the part actually used. */
    float getTrimmedEndTime();

    List<VisualM> getVisuals();

    List<AudioObject> getAudios();
}
