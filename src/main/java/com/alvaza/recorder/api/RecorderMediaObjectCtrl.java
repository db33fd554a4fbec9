/*
 * Handle for one media object in the camera preview, which may be the background; setTimelineRange
 * takes a start and an end and returns a MediaObject.
 */
package com.alvaza.recorder.api;

/**
 * The handle of a resource added to the camera preview: it can be shown, hidden and retimed.
 */
public interface RecorderMediaObjectCtrl {

    boolean isVisibility();

    void setVisibility(boolean visibility);

    com.alvaza.models.MediaObject getMediaObject();

    /** Whether the media is the background behind the camera picture. */
    boolean isBackground();

    com.alvaza.models.MediaObject setTimelineRange(float start, float end);
}
