// Stand-in for the MNN Kit face detector (a native face model, not served): it finds no face in any image.
package com.alibaba.android.mnnkit.actor;

import android.graphics.Bitmap;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;

public class FaceDetector {

    public enum FaceDetectMode {
        MOBILE_DETECT_MODE_IMAGE,
        MOBILE_DETECT_MODE_VIDEO
    }

    public FaceDetectionReport[] inference(Bitmap bitmap, int maxFaces, long detectConfig, int rotation, MNNFlipType flip) {
        return new FaceDetectionReport[0];
    }
}
