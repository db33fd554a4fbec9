/*
 * Drives one particle-effect layer from the recorder timeline by setting its progress. Timestamps
 * update the stored time only while not recording. Once recording starts, the time is pinned to
 * the recorder duration. Visibility enables or disables the renderer on the next update.
 */
package com.alvaza.recorder;

import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.models.Particle;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.modal.Frame;

import java.io.IOException;

class ParticleEffectController implements RecorderParticleEffectCtrl {
    private String tag = "RecorderCore(ParticleEffectObjectEx)";
    private boolean visible = true; // 调用SDK接口的开关
    private ParticleEffect effect;
    private Particle particle;
    private Frame renderer;

    private int startTime;
    private int endTime;
    private boolean recording;
    private long timestamp;

    /**
     * When recording starts, the timestamp is pinned to the recorder's current duration and the
     * layer is updated once.
     */
    public void updateRecording(boolean recording, boolean started) {
        this.recording = recording;
        if (this.recording && started) {
            timestamp = RecorderManager.getInstance().getDurationMillis();
            updatePosition(timestamp);
        }
    }

    public void updatePosition(long timestamp) {
        // While recording, the timestamp passed in is ignored and the pinned value is used.
        if (!recording) {
            this.timestamp = timestamp;
        }

        if (visible) {
            if (!renderer.isReady()) {
                renderer.setEnabled(true);
            }
            // Progress is the elapsed fraction of [startTime, endTime], e.g. start 1000, end 3000
            // and time 2000 give 0.5; a span of zero or less gives 0.
            long pos = this.timestamp - startTime;
            long dur = endTime - startTime;
            if (dur > 0) {
                renderer.setProgress(((float) pos) / dur);
            } else {
                renderer.setProgress(0);
            }
        } else {
            if (renderer.isReady()) {
                renderer.setEnabled(false);
            }
        }
    }

    /**
     * The renderer is created from the effect and added at layer index 0.
     */
    public ParticleEffectController(RecorderPreviewUtil previewUtil, ParticleEffect particleEffect, Particle particle) throws IOException {
        this.effect = particleEffect;
        this.particle = particle;
        this.renderer = Frame.createParticle(particleEffect, previewUtil);
        previewUtil.addLayer(renderer, 0);
    }

    public Frame getRenderer() {
        return renderer;
    }

    public void recycleParticle() {
        particle.recycle();
    }

    /**
     * Disables the renderer; the next visible update enables it again.
     */
    public void reset() {
        timestamp = 0;
        recording = false;
        renderer.setEnabled(false);
    }


    @Override
    public ParticleEffect getParticleEffect() {
        return effect;
    }

    @Override
    public synchronized boolean isVisibility() {
        return visible;
    }

    @Override
    public synchronized void setVisibility(boolean enable) {
        visible = enable;
    }

}
