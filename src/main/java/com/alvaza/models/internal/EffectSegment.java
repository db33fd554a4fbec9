/*
 * Holds an effect's fixed placement and filter, taken from an EffectInfo or passed in, plus
 * generator settings that are set later. setGeneratorId and setGeneratorParams record what the
 * generated effect uses. setAnimationEffects attaches the animation that getInsertAtImp hands out.
 * copy duplicates everything except that animation, so a second timeline builds its own. The data
 * slot serves EffectResourceStore.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

/**
 * An effect as placed on the editor's timeline: its kind and filter, where it runs (seconds),
 * the clip it applies to, and the generated animation the editor draws it with.
 */
public class EffectSegment implements EffectResourceStore {
    private final VisualFilterConfig filterConfig;
    private final int filterId;
    private final int singleDurationMs;
    private final EffectType effectType;
    private final float startTime;
    private final float endTime;
    private final MediaObject pipMedia;
    private final int applyRange;
    private final Object[] args;
    /**
     * Stays -1 until setGeneratorId records a generated effect, so -1 means not generated yet.
     */
    private int generatorId = -1;
    private int trackIndex = -1;
    private int sourceId;
    private int layerIndex;
    /**
     * 1 is normal speed; the EffectInfo constructor overwrites it with the info's speed.
     */
    private float speed = 1f;
    private int repeat;
    private float amplitude;
    private float intensity;
    private int direction;
    private Object data;
    private AnimationEffects animationEffects;

    /** The segment of an effect as it stands on the timeline. */
    public EffectSegment(EffectInfo info) {
        // The single duration arrives in seconds and is kept in whole milliseconds: 0.3334 s
        // becomes 333 ms and 1.5 s becomes 1500 ms.
        this(info.getFilterConfig(), info.getFilterId(), Math.round(info.getSingleDuration() * 1000),
                info.getEffectType(), info.getStartTime(), info.getEndTime(), info.getPIPMediaobject(),
                info.getApplyRange());
        // Speed and data are set here because the delegated constructor takes neither; the
        // generator fields stay at their defaults.
        speed = info.getSpeed();
        data = info.getData();
    }

    public EffectSegment(VisualFilterConfig filterConfig, int filterId, int singleDurationMs, EffectType effectType,
                         float startTime, float endTime, MediaObject pipMedia, int applyRange, Object... args) {
        this.filterConfig = filterConfig;
        this.filterId = filterId;
        this.singleDurationMs = singleDurationMs;
        this.effectType = effectType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pipMedia = pipMedia;
        this.applyRange = applyRange;
        // A null varargs array becomes an empty one, so args is never null and copy can always
        // clone it.
        this.args = args == null ? new Object[0] : args;
    }

    /**
     * A copy of the segment's settings for another timeline. The engine effect made from it is
     * not shared: the copy makes its own.
     */
    public EffectSegment copy() {
        EffectSegment copy = new EffectSegment(filterConfig, filterId, singleDurationMs, effectType, startTime,
                endTime, pipMedia, applyRange, args.clone());
        copy.generatorId = generatorId;
        copy.trackIndex = trackIndex;
        copy.sourceId = sourceId;
        copy.layerIndex = layerIndex;
        copy.speed = speed;
        copy.repeat = repeat;
        copy.amplitude = amplitude;
        copy.intensity = intensity;
        copy.direction = direction;
        copy.data = data;
        // animationEffects is not copied, so the copy's getInsertAtImp returns null until
        // setAnimationEffects is called on it.
        return copy;
    }

    public VisualFilterConfig getFilterConfig() {
        return filterConfig;
    }

    public int getFilterId() {
        return filterId;
    }

    public int getSingleDurationMs() {
        return singleDurationMs;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public MediaObject getPipMedia() {
        return pipMedia;
    }

    public int getApplyRange() {
        return applyRange;
    }

    /** Extra arguments of the effect kind. */
    public Object[] getArgs() {
        // Returns the array itself, so writing into it changes the segment.
        return args;
    }

    /** The id of the generated effect, -1 before it is generated. */
    public int getGeneratorId() {
        return generatorId;
    }

    public void setGeneratorId(int generatorId) {
        this.generatorId = generatorId;
    }

    /** The track the effect sits on, -1 for the main track. */
    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public float getSpeed() {
        return speed;
    }

    public int getRepeat() {
        return repeat;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public float getIntensity() {
        return intensity;
    }

    public int getDirection() {
        return direction;
    }

    /** Sets the generator's parameters. */
    public void setGeneratorParams(int sourceId, int layerIndex, int repeat, float amplitude, float intensity,
                                   int direction) {
        this.sourceId = sourceId;
        this.layerIndex = layerIndex;
        this.repeat = repeat;
        this.amplitude = amplitude;
        this.intensity = intensity;
        this.direction = direction;
    }

    public void setAnimationEffects(AnimationEffects effects) {
        // Replaces any earlier animation; passing null clears it, and getInsertAtImp then returns
        // null.
        animationEffects = effects;
    }

    /** The generated animation the editor draws the effect with, or null. */
    public VisualM getInsertAtImp() {
        // The AnimationEffects is handed out as the VisualM the editor draws.
        return animationEffects;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }
}
