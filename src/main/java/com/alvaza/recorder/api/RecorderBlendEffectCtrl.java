/*
 * Handle for one blend effect in the camera preview: visibility, the effect object, and its
 * flexible or fixed timeline range.
 */
package com.alvaza.recorder.api;

/**
 * The handle of a resource added to the camera preview: it can be shown, hidden and retimed.
 */
public interface RecorderBlendEffectCtrl {

    boolean isVisibility();

    void setVisibility(boolean visibility);

    com.alvaza.models.BlendEffectObject getBlendEffect();

    void setFlexibleParam(com.alvaza.models.AEFragmentInfo.FlexibleTimeParam param);

    void setTimelineRange(float start, float end);
}
