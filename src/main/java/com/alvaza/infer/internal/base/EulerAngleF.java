/*
 * Decodes a head angle from native bytes once, in the constructor, using a pooled ParcelEx, then
 * answers the getters from final fields.
 */
package com.alvaza.infer.internal.base;

import com.alvaza.infer.entry.FaceInferenceResult;

/**
 * A head's pitch, yaw and roll (degrees), read from the native bytes.
 */
public class EulerAngleF implements FaceInferenceResult.EulerAngle {
    private final float pitch;
    private final float yaw;
    private final float roll;

    public EulerAngleF(byte[] data) {
        ParcelEx p = ParcelEx.obtain();
        try {
            // data must hold at least 12 bytes: bytes 0-3 are pitch, 4-7 yaw and 8-11 roll, each a
            // little-endian float. Fewer bytes throw BufferUnderflowException.
            p.unmarshallAndReset(data, 0, data.length);
            pitch = p.readFloat();
            yaw = p.readFloat();
            roll = p.readFloat();
        } finally {
            // The parcel is returned to the pool in finally, so it goes back even if reading
            // throws.
            p.recycle();
        }
    }

    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public float getYaw() {
        return yaw;
    }

    @Override
    public float getRoll() {
        return roll;
    }
}
