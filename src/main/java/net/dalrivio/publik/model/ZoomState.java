/*
 * Maps a position and scale to a point inside bounds and back. Scale is converted to a 0..1
 * progress that runs bottom to top, and position is a ratio across the width. setBounds must
 * supply a non-empty rectangle before the coordinate methods give finite results.
 */
package net.dalrivio.publik.model;

import android.graphics.RectF;

public class ZoomState {
    public float position;
    public float progress;
    public float positionRatio;
    public float scale;
    public RectF bounds = new RectF();

    public ZoomState(float f, float f2) {
        this.position = f;
        this.scale = f2;
        updateProgress();
    }

    public void setBounds(RectF rectF) {
        // A null or zero-width rectangle is ignored, so the previous bounds stay. Values are
        // copied into the existing RectF.
        if (rectF == null || rectF.width() <= 0.0f) {
            return;
        }
        this.bounds.set(rectF);
    }

    // Scales 0..1 map to progress 0..0.5, scales 1..10 map to progress 0.5..1.
    public final void updateProgress() {
        float f = this.scale;
        if (f > 1.0f) {
            // For example, scale 5.5 gives (4.5 / 9) * 0.5 + 0.5 = 0.75.
            this.progress = (((f - 1.0f) / 9.0f) * 0.5f) + 0.5f;
        } else {
            this.progress = f * 0.5f;
        }
        // Resyncs the ratio used for x with the stored position.
        this.positionRatio = this.position;
    }

    public float getClampedScale() {
        float f = this.scale;
        // Only the lower bound is clamped; scales above 10 pass through.
        if (f < 0.1f) {
            return 0.1f;
        }
        return f;
    }

    public float getXFromPosition() {
        // For example, ratio 0.25 with bounds from 100 to 500 gives 100 + 0.25 * 400 = 200.
        return (this.positionRatio * this.bounds.width()) + this.bounds.left;
    }

    public float getYFromProgress() {
        // Progress 1 maps to the top edge and 0 to the bottom edge.
        return this.bounds.top + ((1.0f - this.progress) * this.bounds.height());
    }

    public void setPositionFromX(float f) {
        RectF rectF = this.bounds;
        // Inverse of getXFromPosition, not clamped to 0..1. The initial empty bounds have zero
        // width, so calling this before setBounds divides by zero.
        float width = (f - rectF.left) / rectF.width();
        this.positionRatio = width;
        this.position = width;
    }

    public void setProgressFromY(float f) {
        RectF rectF = this.bounds;
        // Not clamped, so a y outside the bounds gives progress below 0 or above 1.
        this.progress = 1.0f - ((f - rectF.top) / rectF.height());
        updateScaleFromProgress();
    }

    /**
     * Inverse of updateProgress. For example, progress 0.75 gives 1 + 0.25 * 9 * 2 = 5.5.
     */
    public final void updateScaleFromProgress() {
        float f = this.progress;
        if (f <= 0.5f) {
            this.scale = f * 2.0f;
        } else {
            this.scale = 1.0f + (((f - 0.5f) * 9.0f) * 2.0f);
        }
    }

    public ZoomState copy() {
        // The copy recomputes progress from scale, but its bounds start empty rather than copying
        // these bounds.
        return new ZoomState(this.position, this.scale);
    }

    public float getPosition() {
        return this.position;
    }
}
