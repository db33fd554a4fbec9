/*
 * Holds a mutable 3D point as public x, y, z floats and exposes them through the landmark
 * interface's getters. The byte constructor reads three floats in the order x, y, z from a pooled
 * ParcelEx and always returns the parcel to its pool, even when a read throws.
 */
package com.alvaza.infer.internal.base;

import com.alvaza.infer.entry.FaceInferenceResult;

/**
 * A point in space (a face key point, or a sticker's offset).
 */
public class Point3DF implements FaceInferenceResult.FaceLandmarkPoint3D {
    public float x;
    public float y;
    public float z;

    public Point3DF(float x, float y, float z) {
        set(x, y, z);
    }

    /** Reads x, y, z from the native bytes. */
    public Point3DF(byte[] data) {
        ParcelEx p = ParcelEx.obtain();
        try {
            // Loads the whole array and resets the read position to its start, so the three reads
            // begin at offset 0.
            p.unmarshallAndReset(data, 0, data.length);
            set(p.readFloat(), p.readFloat(), p.readFloat());
        } finally {
            p.recycle();
        }
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Point3DF other) {
        set(other.x, other.y, other.z);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public float getZ() {
        return z;
    }
}
