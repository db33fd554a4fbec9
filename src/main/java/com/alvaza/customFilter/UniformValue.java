/*
 * Holds one uniform value, boxed as Integer or Float or held as a copied float[], with a timeline
 * range and interpolation set by chaining setters. The getters convert on read: to an int, to a
 * float array, or to a 4x4 matrix when there are exactly 16 floats.
 */
package com.alvaza.customFilter;

import android.renderscript.Matrix4f;

import java.io.Serializable;

/**
 * One value of a shader uniform (an int, a float, a float array or a 4x4 matrix), optionally
 * for a range of the timeline (ms) and with the interpolation toward the next value.
 */
public class UniformValue implements Serializable {

    /** How the value moves toward the next one. */
    public enum Interpolation {
        LINEAR,
        STEP
    }

    /**
     * Integer, Float or float[]. The field is final, but getValue and getFloatArrayValue hand out
     * the stored array itself, so a caller writing into it changes this value.
     */
    private final Object value;
    /**
     * Both are 0 until setTimeline, which does not check that from is at most to.
     */
    private int timelineFrom;
    private int timelineTo;
    private Interpolation interpolation = Interpolation.LINEAR;

    public UniformValue(int value) {
        this.value = value;
    }

    public UniformValue(float value) {
        this.value = value;
    }

    public UniformValue(float[] value) {
        // Copied so that later writes to the caller's array don't change it; a null array becomes
        // an empty one.
        this.value = value == null ? new float[0] : value.clone();
    }

    /** The value over a range of the timeline (ms). */
    public UniformValue setTimeline(int from, int to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }

    public UniformValue setInterpolation(Interpolation interpolation) {
        // Null falls back to LINEAR, so getInterpolation never returns null.
        this.interpolation = interpolation == null ? Interpolation.LINEAR : interpolation;
        return this;
    }

    public int getTimelineFrom() {
        return timelineFrom;
    }

    public int getTimelineTo() {
        return timelineTo;
    }

    public Interpolation getInterpolation() {
        return interpolation;
    }

    /** The value itself (Integer, Float or float[]). */
    public Object getValue() {
        return value;
    }

    /** The value as an int (a float is truncated; 0 for an array). */
    public int getIntegerValue() {
        // intValue truncates toward zero. Example: 2.9f gives 2 and -2.9f gives -2.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The value as a float array (one element for a number). */
    public float[] getFloatArrayValue() {
        if (value instanceof float[]) {
            return (float[]) value;
        }
        if (value instanceof Number) {
            return new float[]{((Number) value).floatValue()};
        }
        return null;
    }

    /** The value as a 4x4 matrix, or null when it isn't 16 floats. */
    public Matrix4f getMat4Value() {
        // Example: a 9-float value gives null here, while getFloatArrayValue still returns those 9
        // floats.
        if (value instanceof float[] && ((float[]) value).length == 16) {
            return new Matrix4f((float[]) value);
        }
        return null;
    }
}
