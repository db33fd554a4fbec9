/*
 * Handle for one particle effect in the camera preview, exposing its visibility and the effect
 * object.
 */
package com.alvaza.recorder.api;

/**
 * The handle of a resource added to the camera preview: it can be shown, hidden and retimed.
 */
public interface RecorderParticleEffectCtrl {

    boolean isVisibility();

    void setVisibility(boolean visibility);

    com.alvaza.internal.editor.modal.ParticleEffect getParticleEffect();
}
