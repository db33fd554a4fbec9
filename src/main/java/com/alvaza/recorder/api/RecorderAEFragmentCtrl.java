/*
 * Controls one AE fragment in the camera preview: its visibility, its fragment info, its timing
 * Parameters and its place on the recording timeline. Parameters holds a start and end time that
 * only its constructor sets. applyTimeLine takes a start, an end and a flexible time parameter,
 * while setTimeLine takes a start and a duration.
 */
package com.alvaza.recorder.api;

import com.alvaza.models.AEFragmentInfo;

/**
 * The handle of an AE fragment added to the camera preview.
 */
public interface RecorderAEFragmentCtrl {

    /**
     * When the fragment shows (seconds of the recording; an end of 0 means until stopped).
     */
    class Parameters extends AEFragmentInfo.FlexibleTimeParam {
        private float startTime;
        private float endTime;

        /**
         * Both times stay 0, so the fragment shows from the start until recording stops.
         */
        public Parameters() {
        }

        public Parameters(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }
    }

    boolean isVisibility();

    void setVisibility(boolean visibility);

    AEFragmentInfo getAEFragmentInfo();

    Parameters getParameters();

    float getEndTime();

    void applyTimeLine(float startTime, float endTime, AEFragmentInfo.FlexibleTimeParam timeParam);

    /** Moves the fragment to start at startTime for duration (seconds). */
    void setTimeLine(float startTime, float duration);
}
