/*
 * Places an AE fragment on the timeline with a start and a trimmed range, all in seconds. It
 * computes the used length and two end times from these values. The fragment's own duration stands
 * in whenever trimEnd is 0 or less. The base class is given a zero-length span, so the times that
 * count are the ones computed here. release frees the visuals built from the fragment, and it
 * keeps the audio list when the entry must stay reusable.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An AE fragment placed on the editor's timeline: the fragment, its start on the timeline, and
 * the part of it used (seconds); with the visuals and sounds it was built into.
 */
public class AEFragmentEntry extends AEFragmentItem implements TimelineEntry {
    /**
     * Public and final; the same object is returned by getFragmentData and getAEFragmentInfo.
     */
    public final AEFragmentData fragmentData;
    private final float startTime;
    private final float trimStart;
    private final float trimEnd;
    private final boolean headTail;

    /**
     * @param trimEnd the end of the used part; 0 means the fragment's end
     */
    public AEFragmentEntry(AEFragmentData fragmentData, float startTime, float trimStart, float trimEnd,
                           boolean headTail) {
        // The end is this entry's own (getEndTime below).
        super(fragmentData, startTime, startTime, 0, false);
        this.fragmentData = fragmentData;
        this.startTime = startTime;
        // A negative trim start is clamped to 0.
        this.trimStart = Math.max(0f, trimStart);
        // Stored raw; 0 or less means the fragment's full duration, which the getters substitute.
        this.trimEnd = trimEnd;
        this.headTail = headTail;
    }

    public AEFragmentData getFragmentData() {
        return fragmentData;
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return fragmentData;
    }

    public float getStartTime() {
        return startTime;
    }

    @Override
    public float getTrimStart() {
        return trimStart;
    }

    @Override
    public float getTrimEnd() {
        // With no fragment data and no trimEnd, the result is 0.
        return trimEnd > 0 ? trimEnd : (fragmentData != null ? fragmentData.getDuration() : 0f);
    }

    /** The length used on the timeline. */
    public float getDuration() {
        float end = trimEnd > 0 ? trimEnd : (fragmentData != null ? fragmentData.getDuration() : 0f);
        // With a 10 s fragment and trimStart 2, a trimEnd of 0 gives 8 and a trimEnd of 6 gives 4;
        // trimStart 7 with trimEnd 5 gives 0, not a negative length.
        return Math.max(0f, end - trimStart);
    }

    /** Where the fragment's full length ends on the timeline. */
    public float getEndTime() {
        float full = fragmentData != null ? fragmentData.getDuration() : 0f;
        // Ignores trimEnd: a start of 3 with a 10 s fragment and trimStart 2 gives 11, whatever
        // the trimEnd.
        return startTime + Math.max(0f, full - trimStart);
    }

    /** Where the used part ends on the timeline. */
    public float getTrimmedEndTime() {
        // Uses the trimmed length: start 3 with trimStart 2 and trimEnd 6 gives 7.
        return startTime + getDuration();
    }

    /** Whether the fragment is an opening or closing part. */
    public boolean isHeadTail() {
        return headTail;
    }

    /**
     * Releases what the fragment was built into; keepFirst keeps the entry reusable when it
     * starts the timeline.
     */
    public void release(boolean keepFirst) {
        for (VisualM visual : getVisuals()) {
            // Visuals are always released and cleared; the audio list is only cleared, and only
            // when keepFirst is false.
            visual.release();
        }
        getVisuals().clear();
        if (!keepFirst) {
            getAudios().clear();
        }
    }
}
