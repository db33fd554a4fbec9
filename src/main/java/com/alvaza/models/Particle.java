/*
 * Holds a particle effect's settings and builds the editor effect that draws it on first use.
 * getEffect creates the effect and pushes the point and the recorded points into it through
 * refreshConfig. Later changes reach the effect only when refreshConfig runs again, and recycle
 * releases the effect so that the next getEffect starts fresh.
 */
package com.alvaza.models;

import android.graphics.PointF;

import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.internal.editor.modal.VisualM;

/**
 * A particle effect laid over the video: its emitter settings, the point particles come from or
 * gravitate to (shares 0 to 1 of the frame), size and density, and the recorded touch points it
 * follows.
 */
public class Particle implements Pip {
    private final ParticleConfig config;
    private final PointF gravityOrCenterPoint;
    private float size = 1f;
    private float density = 1f;
    private boolean history;
    private boolean pointsHistory;
    private byte[] historyPointsData;
    private ParticleEffect effect;

    public Particle(ParticleConfig config, PointF gravityOrCenterPoint) {
        this.config = config;
        // Copies the point so the caller's PointF can change without moving the effect; null puts
        // the point at the frame's centre, 0.5 by 0.5.
        this.gravityOrCenterPoint = gravityOrCenterPoint != null
                ? new PointF(gravityOrCenterPoint.x, gravityOrCenterPoint.y) : new PointF(0.5f, 0.5f);
    }

    /**
     * A copy of the particle's settings and recorded points for another timeline; the copy makes
     * its own editor effect.
     */
    public Particle copy() {
        // The constructor copies the point again, and the config and the recorded bytes are
        // duplicated, so editing the copy leaves this particle alone; the effect field stays null,
        // so the copy builds its own.
        Particle copy = new Particle(config == null ? null : config.copy(), gravityOrCenterPoint);
        copy.size = size;
        copy.density = density;
        copy.history = history;
        copy.pointsHistory = pointsHistory;
        copy.historyPointsData = historyPointsData == null ? null : historyPointsData.clone();
        return copy;
    }

    public ParticleConfig getConfig() {
        return config;
    }

    public PointF getGravityOrCenterPoint() {
        // Returns the live point; changing it moves the particles only after the next
        // refreshConfig.
        return gravityOrCenterPoint;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    /** Records the effect's history so that it can be replayed. */
    public void enableHistory(boolean enable) {
        history = enable;
    }

    public boolean isHistoryEnabled() {
        return history;
    }

    /** Records the touch points the particles follow. */
    public void enablePointsHistory(boolean enable) {
        pointsHistory = enable;
    }

    public boolean isPointsHistoryEnabled() {
        return pointsHistory;
    }

    public byte[] getHistoryPointsData() {
        return historyPointsData;
    }

    public void setHistoryPointsData(byte[] data) {
        // Keeps the array itself, not a copy; it reaches the effect at the next refreshConfig.
        historyPointsData = data;
    }

    /** The editor effect drawing the particles, made on first use. */
    public ParticleEffect getEffect() {
        if (effect == null) {
            effect = new ParticleEffect();
            refreshConfig();
        }
        return effect;
    }

    /** Hands the current settings to the editor effect. */
    public void refreshConfig() {
        if (effect != null) {
            effect.setPosition(new PointF(gravityOrCenterPoint.x, gravityOrCenterPoint.y));
            if (historyPointsData != null) {
                // Null bytes are skipped, so a null array sends nothing to the effect.
                effect.setBytes65548(historyPointsData);
            }
        }
    }

    /** Lets go of the editor effect. */
    public void recycle() {
        if (effect != null) {
            effect.release();
            // Nulling the field makes getInsertAtImp report no visual and lets getEffect build a
            // new effect.
            effect = null;
        }
    }

    @Override
    public VisualM getInsertAtImp() {
        // Returns the field without creating it, so this is null until getEffect has run.
        return effect;
    }

    @Override
    public Object getBindObject() {
        return null;
    }
}
