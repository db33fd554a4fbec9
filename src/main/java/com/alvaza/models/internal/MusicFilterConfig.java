/*
 * Holds one timeline's voice filter as plain mutable state. setFilterType picks the type,
 * setCustomFilter supplies the custom values, and reset returns every field to its initial value.
 * The type is never null, because both the field initialiser and setFilterType fall back to
 * MUSIC_FILTER_NORMAL. Arrays are stored by reference and handed back by the getters as they are,
 * so later changes the caller makes to them show through.
 */
package com.alvaza.models.internal;

import com.alvaza.models.MusicFilterType;

/**
 * The voice filter of an audio timeline: its type and, for the custom type, the strength, the
 * echo (pre) and reverb (post) curves, the dropped frequency bands and the pulsator level.
 */
public class MusicFilterConfig {
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private float filterValue;
    private MusicFilterType.MusicReverbOption[] preOptions;
    private MusicFilterType.MusicReverbOption[] postOptions;
    private int[] dropHz;
    private float[] dropCurveLevels;
    private float apulsatorDB;

    /** Back to no filter. */
    public void reset() {
        filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
        filterValue = 0f;
        preOptions = null;
        postOptions = null;
        dropHz = null;
        dropCurveLevels = null;
        apulsatorDB = 0f;
    }

    public MusicFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(MusicFilterType type) {
        filterType = type == null ? MusicFilterType.MUSIC_FILTER_NORMAL : type;
    }

    /**
     * Only the custom fields change here; the filter type and the pulsator level keep their
     * values.
     */
    public void setCustomFilter(float value, MusicFilterType.MusicReverbOption[] pre,
                                MusicFilterType.MusicReverbOption[] post, int[] dropHz, float[] dropCurveLevels) {
        filterValue = value;
        preOptions = pre;
        postOptions = post;
        this.dropHz = dropHz;
        this.dropCurveLevels = dropCurveLevels;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public MusicFilterType.MusicReverbOption[] getPreOptions() {
        return preOptions;
    }

    public MusicFilterType.MusicReverbOption[] getPostOptions() {
        return postOptions;
    }

    public int[] getDropHz() {
        return dropHz;
    }

    public float[] getDropCurveLevels() {
        return dropCurveLevels;
    }

    /**
     * Stays 0 until setApulsatorDB is called, and reset sets it back to 0.
     */
    public float getApulsatorDB() {
        return apulsatorDB;
    }

    public void setApulsatorDB(float db) {
        apulsatorDB = db;
    }
}
