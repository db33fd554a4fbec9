/*
 * Wraps a native face-processing context whose handle, kept in mNativeContext, is passed to the
 * native calls that act on this instance. A caller builds a Face, passes FaceOptions to initialize
 * as marshalled bytes, then feeds frames through processTexture or inference. Effects register
 * themselves through createEffect from the FaceEffectBase constructor, and the Java list tracks
 * them alongside the native chain. release zeroes the handle so later release or reset calls skip
 * native work, with finalize calling release as a fallback. Most methods synchronize on the
 * instance so the effect list and handle change together.
 */
package com.alvaza.infer.internal.face;

import com.alvaza.infer.image.InferImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Face {
    static {
        // Runs once when the class loads, before any instance calls nativeCreate.
        nativeInit();
    }
    public static final int RESET_STATUS_ALL = 0;
    public static final int RESET_STATUS_LEVEL_1 = 1;
    /**
     * Feature id passed to nativeApplyFeature by reset; the caller's status, such as
     * RESET_STATUS_ALL, travels as arg1.
     */
    private static final int APPLIED_FEATURE_RESET_STATUS = 1;
    /**
     * 0 means released; release and reset check it before calling native code.
     */
    private long mNativeContext;
    /**
     * Effects registered with this Face; createEffect inserts entries and the remove methods drop
     * them and zero their handles.
     */
    private final ArrayList<FaceEffectBase> mFaceEffects = new ArrayList<>();

    public Face() {
        // A weak reference is handed over so the reference held by native code does not by itself
        // keep this Face reachable.
        mNativeContext = nativeCreate(new WeakReference<>(this));
    }

    /**
     * The weak reference is resolved first because the Face may already be collected; in both
     * branches null goes back to native code.
     */
    private static Object postEventFromNative(Object weakThiz, int what, long arg1, long arg2, Object obj) {
        Face face = (Face) ((WeakReference) weakThiz).get();
        if (face == null) {
            return null;
        }

        return null;
    }

    public synchronized long createEffect(FaceEffectBase effectNew, FaceEffectBase effectAfter) {
        // The native side gets the anchor through its handle, with 0 meaning no anchor.
        long ctxEffect = nativeEffectCreateAndGet(mNativeContext, effectNew.getType(), (effectAfter != null ? effectAfter.nativeContext : 0));
        int index = -1;
        if (effectAfter != null) {
            index = mFaceEffects.indexOf(effectAfter);
        }
        // Insertion uses the anchor's index, which puts the new effect just before the anchor in
        // the list: with [A, B] and anchor B the list becomes [A, New, B]; a null or unknown
        // anchor appends.
        if (index >= 0) {
            mFaceEffects.add(index, effectNew);
        } else {
            mFaceEffects.add(effectNew);
        }
        return ctxEffect;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public synchronized FaceEffectBase getEffectAt(int index) {
        return mFaceEffects.get(index);
    }

    public synchronized int getEffectSize() {
        return mFaceEffects.size();
    }

    public synchronized FaceInferResult inference(InferImage image, long mediaTime) {
		// A non-zero handle becomes a FaceInferResult that owns it and must be released; 0 from
		// native code gives null.
		long ctxResult = nativeInference(mNativeContext, image.getImageProperties(), mediaTime);
        if (ctxResult != 0) {
            return new FaceInferResult(ctxResult);
        } else {
            return null;
        }
    }

    public boolean initialize(FaceOptions options) {
        if (options == null) {
            throw new NullPointerException("Invalid options while initalize Face");
        }

        // Options cross to native code as the bytes from marshall, in the field order of
        // FaceOptions.writeToParcel.
        return nativeInitialize(mNativeContext, options.marshall());
    }

    public synchronized boolean processTexture(int textureId, int textureTarget, long mediaTime) {
        return nativeProcessTexture(mNativeContext, textureId, textureTarget, mediaTime);
    }

    public synchronized void release() {
        // Zeroing the handle makes a second call, such as finalize after an explicit release, a
        // no-op.
        if (mNativeContext != 0) {
            nativeRelease(mNativeContext);
            mNativeContext = 0;
        }
    }

    public synchronized boolean removeEffect(FaceEffectBase effect) {
        if (effect == null) {
            return false;
        }
        // The list and the effect's handle change only when native removal succeeds, so a failed
        // removal leaves both as they were.
        boolean removed = nativeEffectRemove(mNativeContext, effect.nativeContext);
        if (removed) {
            effect.nativeContext = 0;
            return mFaceEffects.remove(effect);
        } else {
            return false;
        }
    }

    public synchronized boolean removeEffectAll() {
        // Handles are zeroed and the list cleared before the native call, so the Java side ends
        // empty even when nativeEffectRemoveAll returns false.
        for (FaceEffectBase effect : mFaceEffects) {
            effect.nativeContext = 0;
        }
        mFaceEffects.clear();
        return nativeEffectRemoveAll(mNativeContext);
    }

    public synchronized boolean removeEffectAt(int index) {
        // An out-of-range index throws from ArrayList.get before any native call.
        FaceEffectBase effectBase = mFaceEffects.get(index);
        return removeEffect(effectBase);
    }

    public void reset(int status) {
        // After release the handle is 0 and nothing is sent.
        if (mNativeContext != 0) {
            nativeApplyFeature(mNativeContext, APPLIED_FEATURE_RESET_STATUS, status, 0, null);
        }
    }

    public void setOutputSize(int width, int height) {
        nativeSetOutputSize(mNativeContext, width, height);
    }

    private static native void nativeInit();
    private static native Object nativeApplyFeature(long context, int id, long arg1, long arg2, Object args);
    private static native long nativeCreate(Object thiz);
    private static native long nativeEffectCreateAndGet(long context, String type, long ctxAfter);
    private static native boolean nativeEffectRemove(long context, long ctxEffect);
    private static native boolean nativeEffectRemoveAll(long context);
    private static native long nativeInference(long context, Object[] ctxImageProperties, long mediatime);
    private static native boolean nativeInitialize(long context, byte[] args);
    private static native boolean nativeProcessTexture(long context, int textureId, int textureTarget, long mediaTime);
    private static native void nativeRelease(long context);
    private static native boolean nativeSetOutputSize(long context, int width, int height);
}
