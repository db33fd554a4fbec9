package a8;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.segment.SelfieSegmenter;

/**
 * Person segmentation on the device (the selfie segmenter): a frame is turned upright by its
 * rotation, then segmented; the mask comes to the callback.
 */
public class SegmentationEngine {
    private SelfieSegmenter segmenter;

    /** Sets up the segmenter; frames given before this fail. */
    public void init() {
        if (segmenter == null) {
            segmenter = new SelfieSegmenter();
        }
    }

    /**
     * @param rotation degrees the frame is turned by
     * @param flag     1 for the mask as a buffer of confidences, otherwise as a bitmap
     */
    public void segment(Bitmap frame, int rotation, b8.SegmentationCallback callback, int flag) {
        if (segmenter == null) {
            callback.onFail("not initialized");
            return;
        }
        Bitmap upright = frame;
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            upright = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        segmenter.process(upright, callback, flag);
    }
}
