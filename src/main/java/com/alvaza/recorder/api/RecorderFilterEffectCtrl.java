/*
 * Handle for one filter effect in the camera preview; setting the config or the timeline range
 * returns an EffectInfo, and setFilterId changes the filter.
 */
package com.alvaza.recorder.api;

/**
 * The handle of a resource added to the camera preview: it can be shown, hidden and retimed.
 */
public interface RecorderFilterEffectCtrl {

    boolean isVisibility();

    void setVisibility(boolean visibility);

    com.alvaza.models.EffectInfo getEffectInfo();

    com.alvaza.models.EffectInfo setFilterConfig(com.alvaza.models.VisualFilterConfig config);

    com.alvaza.models.EffectInfo setTimelineRange(float start, float end);

    void setFilterId(int filterId);
}
