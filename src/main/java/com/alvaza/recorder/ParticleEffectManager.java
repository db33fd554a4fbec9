/*
 * Manages particle-effect controllers with two structures that must stay in sync. A list gives
 * ordered broadcast of position and recording-state updates, and a SparseArray keyed by the
 * particle's hashCode gives lookup. createController recycles the particle and configures its
 * effect for the recorder's video size before the controller is registered or reused. Removal
 * disposes the renderer and recycles the particle. All register, remove and broadcast methods are
 * synchronized on the manager.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import android.util.SparseArray;

import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.models.Particle;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import effects.EffectController;

import java.io.IOException;
import java.util.ArrayList;

class ParticleEffectManager implements EffectController {
    private RecorderPreviewUtil previewUtil;
    /**
     * Iteration order for broadcasts; every entry is also in controllersById.
     */
    private ArrayList<ParticleEffectController> controllers;
    /**
     * Keyed by particle.hashCode(), so particles with equal hashes share one controller.
     */
    private SparseArray<ParticleEffectController> controllersById;

    public synchronized void updatePosition(long timestamp) {
        for (ParticleEffectController controller : controllers) {
            controller.updatePosition(timestamp);
        }
    }

    public ParticleEffectManager(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
        this.controllers = new ArrayList<>();
        this.controllersById = new SparseArray<>();
    }

    /**
     * The particle is recycled and its effect reconfigured on every call, even when a controller
     * for it already exists and is returned unchanged.
     */
    public RecorderParticleEffectCtrl createController(Particle effect) {
        RecorderConfig config = previewUtil.getConfig();
        effect.recycle();
        ParticleEffect particleEffect = effect.getEffect();
        // The effect is sized to the configured output video, not to the preview.
        particleEffect.setSize(config.getVideoWidth(), config.getVideoHeight());
        particleEffect.setFlag22(true);
        // The emitter size comes from the particle's gravity-or-center point.
        particleEffect.setEmitterSize(effect.getGravityOrCenterPoint().x, effect.getGravityOrCenterPoint().y);
        particleEffect.setFlag12(true);
        return obtainController(effect, particleEffect);
    }
    
    private synchronized RecorderParticleEffectCtrl obtainController(Particle particle, ParticleEffect particleEffect) {
        if (particle == null) {
            return null;
        }
        ParticleEffectController controller = controllersById.get(particle.hashCode());
        if (controller != null) {
            return controller;
        }
        // A failed renderer creation returns null and leaves nothing registered.
        try {
            controller = new ParticleEffectController(previewUtil, particleEffect, particle);
        } catch (IOException e) {
            return null;
        }
        controllersById.put(particle.hashCode(), controller);
        controllers.add(controller);
        return controller;
    }
    
    public synchronized boolean removeController(Particle particle) {
        if (particle == null) {
            return false;
        }
        ParticleEffectController controller = controllersById.get(particle.hashCode());
        if (controller != null) {
            // The controller is removed from both structures before its renderer is disposed,
            // keeping them in sync.
            controllersById.remove(particle.hashCode());
            controllers.remove(controller);
            controller.getRenderer().dispose();
            controller.recycleParticle();
            return true;
        }
        return false;
    }

    public synchronized boolean clearControllers() {
        boolean ret = controllers.size() > 0;
        for (ParticleEffectController controller : controllers) {
            controller.getRenderer().dispose();
            controller.recycleParticle();
        }
        controllers.clear();
        controllersById.clear();
        return ret;
    }
    
    @Override
    public synchronized void updateRecording(boolean recording, boolean started) {
        for (ParticleEffectController controller : controllers) {
            controller.updateRecording(recording, started);
        }
    }

    @Override
    public void setSpeed(double speed) {

    }

    public synchronized void resetControllers() {
        for (ParticleEffectController controller : controllers) {
            controller.reset();
        }
    }
}
