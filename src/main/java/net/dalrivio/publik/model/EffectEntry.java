/*
 * Describes one placed effect. The filter id, url, colour and nId are fixed when it is built. The
 * start and end times, name, label, category string and EffectType can change later. getLabel
 * falls back to the name, and the type is never null.
 */
package net.dalrivio.publik.model;

import com.alvaza.models.EffectType;

/**
 * A special effect placed on the timeline of the effects panels: the engine's filter id, the
 * address of the effect it was made from, its range (seconds), its colour on the timeline, and
 * the id of its mark on the timeline. It also keeps the effect's name, category and kind.
 */
public class EffectEntry {
    private final int filterId;
    private final String url;
    private float startTime;
    private float endTime;
    private final int color;
    private final int nId;
    private String name;
    private String label;
    private String effectType;
    private EffectType type = EffectType.NONE;

    /**
     * The name, label and category start null and the type starts as NONE until their setters run.
     */
    public EffectEntry(int filterId, String url, float startTime, float endTime, int color, int nId) {
        this.filterId = filterId;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
        this.nId = nId;
    }

    public int getFilterId() {
        return filterId;
    }

    public String getUrl() {
        return url;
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

    public int getColor() {
        return color;
    }

    public int getNId() {
        return nId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name shown for the effect. */
    public String getLabel() {
        // With no label the name is shown; with neither set the result is null.
        return label != null ? label : name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The effect's category (the list it was picked in). */
    public String getEffectType() {
        return effectType;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    /** The engine's kind of effect (time effects: slow, repeat, reverse; else none). */
    public EffectType getType() {
        return type;
    }

    public void setType(EffectType type) {
        // Null becomes NONE, so callers of getType need no null check.
        this.type = type == null ? EffectType.NONE : type;
    }

    /**
     * Behaves exactly like setType, null included.
     */
    public void setSourceType(EffectType type) {
        setType(type);
    }
}
