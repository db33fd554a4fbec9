package com.alvaza.utils.internal;

/**
 * The engine's beat detector: reads a music file and finds the times of its beats. The work is
 * native; call GetBeatsCount first, then GetBeatsTime for that many times.
 */
public class beats {
    /** The number of beats found in the file at path (0 or below: none, or an error). */
    public native int GetBeatsCount(String path);

    /** Copies up to count beat times (s) of the file last counted into times; returns how many. */
    public native int GetBeatsTime(float[] times, int count);
}
