// Stand-in for MNN Kit's face detection result (com.alibaba.android.mnnkit): the face box and its key points.
package com.alibaba.android.mnnkit.entity;

import android.graphics.Rect;

public class FaceDetectionReport {
    public Rect rect = new Rect();
    /** x, y pairs of the 106 key points, in pixels of the image. */
    public float[] keyPoints;
    public float score;
}
