/*
 * Holds an EffectType and a start and end time in seconds. The type is never null, because it
 * starts as NONE and the setter turns null into NONE. Start and end are set independently, and
 * nothing enforces their order.
 */
package net.dalrivio.publik.model;

import android.content.Context;

import com.alvaza.models.EffectType;

/**
 * The time effect being edited in the effects panel (slow motion, repeat, reverse, or none) and
 * its range in seconds. A new one covers nothing.
 */
public class EffectEditInfo {
    private EffectType effectType = EffectType.NONE;
    private float startTime;
    private float endTime;

    public EffectEditInfo(Context context) {
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(EffectType effectType) {
        this.effectType = effectType == null ? EffectType.NONE : effectType;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /** Seconds from start to end (0 when the range is empty). */
    public float getDuration() {
        // The duration is clamped at zero: a start of 5 and an end of 3 give 0 rather than -2.
        return Math.max(0f, endTime - startTime);
    }
}
