/*
 * Base for face effects; construction rejects a null Face, registers the effect with it and keeps
 * the returned native handle for subclass calls.
 */
package com.alvaza.infer.internal.face;

public abstract class FaceEffectBase {
    protected long nativeContext;

    public FaceEffectBase(Face face, FaceEffectBase after) {
        if (face == null) {
            throw new NullPointerException("Face object invalid.");
        }
        nativeContext = face.createEffect(this, after);
    }

    public abstract String getType();
}
