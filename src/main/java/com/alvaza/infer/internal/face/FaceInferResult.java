/*
 * Wraps one native inference result handle produced by Face.inference and reads from it per face.
 * Counts come back as ints, while angles, rectangles and landmark points come back as byte arrays
 * that are decoded into Java objects, and null bytes give null. release frees the native result
 * once and zeroes the handle; finalize calls it as a fallback.
 */
package com.alvaza.infer.internal.face;

import android.graphics.RectF;

import com.alvaza.infer.entry.FaceInferenceResult;
import com.alvaza.infer.internal.base.EulerAngleF;
import com.alvaza.infer.internal.base.ParcelEx;
import com.alvaza.infer.internal.base.Point3DF;

public class FaceInferResult implements FaceInferenceResult {
    /**
     * 0 after release.
     */
    private long nativeContext;

    public FaceInferResult(long ctx) {
        nativeContext = ctx;
    }

    private static native byte[] nativeGetEulerAngles(long context, int index);

    private static native byte[] nativeGetFaceRect(long context, int index);

    private static native byte[] nativeGetLandmarkPoint(long context, int indexFace, int indexPoint);

    private static native int nativeGetNumFace(long context);

    private static native int nativeGetNumLandmark(long context, int index);

    private static native boolean nativeRelease(long context);

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    @Override
    public EulerAngle getEulerAngles(int index) {
        byte[] data = nativeGetEulerAngles(nativeContext, index);
        if (data != null) {
            return new EulerAngleF(data);
        }
        return null;
    }

    @Override
    public RectF getFaceRect(int index) {
        byte[] data = nativeGetFaceRect(nativeContext, index);
        RectF rectF = null;
        if (data != null) {
            ParcelEx p = ParcelEx.obtain();
            try {
                // The bytes hold four floats taken in RectF constructor order left, top, right,
                // bottom; Java evaluates arguments left to right, so the reads line up with that
                // order.
                p.unmarshallAndReset(data, 0, data.length);
                rectF = new RectF(p.readFloat(), p.readFloat(), p.readFloat(), p.readFloat());
            } finally {
                // Recycled even when a read throws.
                p.recycle();
            }
        }
        return rectF;
    }

    @Override
    public FaceLandmarkPoint3D getLandmarkPoint(int indexFace, int indexPoint) {
        byte[] data = nativeGetLandmarkPoint(nativeContext, indexFace, indexPoint);
        if (data != null) {
            return new Point3DF(data);
        }
        return null;
    }

    @Override
    public int getNumFace() {
        return nativeGetNumFace(nativeContext);
    }

    @Override
    public int getNumLandmark(int index) {
        return nativeGetNumLandmark(nativeContext, index);
    }

    public void release() {
        // The check means release followed by finalize frees the native result only once.
        if (nativeContext != 0) {
            nativeRelease(nativeContext);
            nativeContext = 0;
        }
    }
}
