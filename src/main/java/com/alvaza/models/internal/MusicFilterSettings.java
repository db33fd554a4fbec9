/*
 * A plain mutable holder for a video timeline's voice filter, filled in pieces: setType sets the
 * type, setCustomParams sets the custom values, and separate setters cover the pulsator level and
 * the extra filter chain. The type is never null; it falls back to MUSIC_FILTER_NORMAL both at
 * start and when null is set. No method clears the custom values; they stay until setCustomParams
 * is called again.
 */
package com.alvaza.models.internal;

import com.alvaza.models.MusicFilterType;

/**
 * The voice filter of a video timeline's sound: its type and, for the custom type, the strength,
 * the echo and reverb curves, the filtered bands with their levels, the pulsator level and an
 * extra filter chain.
 */
public class MusicFilterSettings {
    private MusicFilterType type = MusicFilterType.MUSIC_FILTER_NORMAL;
    private float strength;
    private MusicFilterType.MusicReverbOption[] echo;
    private MusicFilterType.MusicReverbOption[] reverb;
    private int[] bandTypes;
    private float[] bandValues;
    private float apulsatorDb;
    private String ffmpegFilter;

    public MusicFilterType getType() {
        return type;
    }

    public void setType(MusicFilterType type) {
        this.type = type == null ? MusicFilterType.MUSIC_FILTER_NORMAL : type;
    }

    /**
     * Leaves the type, the pulsator level and the filter chain untouched. The arrays are stored by
     * reference, not copied.
     */
    public void setCustomParams(float strength, MusicFilterType.MusicReverbOption[] echo,
                                MusicFilterType.MusicReverbOption[] reverb, int[] bandTypes, float[] bandValues) {
        this.strength = strength;
        this.echo = echo;
        this.reverb = reverb;
        this.bandTypes = bandTypes;
        this.bandValues = bandValues;
    }

    /** The custom filter's strength, 0 to 1. */
    public float getFilterOptions() {
        return strength;
    }

    /** The echo curve. */
    public MusicFilterType.MusicReverbOption[] getFilterOptions1() {
        return echo;
    }

    /** The reverb curve. */
    public MusicFilterType.MusicReverbOption[] getFilterFloats() {
        return reverb;
    }

    public int[] getBandTypes() {
        return bandTypes;
    }

    public float[] getBandValues() {
        return bandValues;
    }

    public float getApulsatorDb() {
        return apulsatorDb;
    }

    public void setApulsatorDb(float db) {
        apulsatorDb = db;
    }

    /**
     * Null until setFFmpegFilter is called.
     */
    public String getFFmpegFilter() {
        return ffmpegFilter;
    }

    public void setFFmpegFilter(String filter) {
        ffmpegFilter = filter;
    }
}
