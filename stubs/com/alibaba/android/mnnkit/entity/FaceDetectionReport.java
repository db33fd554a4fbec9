// Stand-in for the MNN Kit face detection result: the detected key points as x, y pairs.
package com.alibaba.android.mnnkit.entity;

public class FaceDetectionReport {

    public float[] keyPoints;
}
