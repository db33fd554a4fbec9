// Stand-in for MNN Kit's face detector (com.alibaba.android.mnnkit), which no served package gives: it finds no faces.
package com.alibaba.android.mnnkit.actor;

import android.graphics.Bitmap;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;

public class FaceDetector {
    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_IMAGE,
        MOBILE_DETECT_MODE_VIDEO
    }

    private final FaceDetectMode mode;

    private FaceDetector(FaceDetectMode mode) {
        this.mode = mode;
    }

    public static FaceDetector create(FaceDetectMode mode) {
        return new FaceDetector(mode);
    }

    public FaceDetectMode getMode() {
        return mode;
    }

    /** @return the faces found: none, as no detection model runs here */
    public FaceDetectionReport[] inference(Bitmap bitmap, int detectConfig, int inAngle, int outAngle, MNNFlipType flipType) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap");
        }
        return new FaceDetectionReport[0];
    }

    /**
     * Does nothing here; MNN Kit's detector frees its native resources on release.
     */
    public void release() {
    }
}
