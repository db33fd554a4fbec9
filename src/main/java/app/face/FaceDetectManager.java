/*
 * Runs face detection on bitmaps and converts a report's keypoints into 106 points normalized by
 * image size. Each detect call gets its detector from FaceDetectorProvider for the detectMode that
 * setup sets, and calls are serialized by lock. detect returns null when no detector is available
 * or when inference throws.
 */
package app.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import c7.StringDecoder;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;

import z7.FaceDetectorProvider;

public class FaceDetectManager {
    public static final String tag = StringDecoder.decode("", "");
    public static volatile FaceDetectManager instance = null;
    public FaceDetector.FaceDetectMode detectMode;
    public final Object lock = new Object();

    public static FaceDetectManager getInstance() {
        if (instance == null) {
            instance = new FaceDetectManager();
        }
        return instance;
    }

    public FaceDetectManager setup(Context context) {
        detectMode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;

        return this;
    }

    public void release() {
    }

    /**
     * Expects keyPoints as 212 floats in x, y pairs; missing or shorter data yields an array of
     * 106 nulls. For example, x 360 in a 720-wide image becomes 0.5.
     */
    public PointF[] extractKeyPoints(FaceDetectionReport data, float imageWidth, float imageHeight) {
        PointF[] keyPoint = new PointF[106];
        if (data == null || data.keyPoints == null || data.keyPoints.length < 106 * 2) {
            return keyPoint;
        }

        float[] pointsData = data.keyPoints;
        PointF point;
        for (int i = 0; i < 106; i++) {
            point = new PointF(pointsData[2 * i] / imageWidth, pointsData[2 * i + 1] / imageHeight);
            keyPoint[i] = point;
        }

        return keyPoint;
    }

    public FaceDetectionReport[] detect(Bitmap bitmap) {
        // Allows only one inference at a time per manager.
        synchronized (lock){
            FaceDetector detector = FaceDetectorProvider.getInstance().getDetector(detectMode);
            if (detector != null) {
                try {
                    FaceDetectionReport[] array = detector.inference(bitmap, 2, 0, 0, MNNFlipType.FLIP_NONE);
                    return array;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }
}
