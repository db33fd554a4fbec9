/*
 * Runs ML Kit selfie segmentation on a bitmap and hands the foreground mask to a callback, either
 * as the raw float buffer with its size or as a white bitmap whose alpha follows the mask. The
 * constructor builds the segmenter client, and process submits each image asynchronously, with its
 * listeners leading to deliverMask or reportFailure. release closes the client and nulls it, after
 * which process reports failure straight away.
 */
package app.segment;

import android.graphics.Bitmap;

import StringResolver.StringDecoder;

import bitmapfilter.BitmapProcessor;

import callback.SegmentationCallback;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;

public class SelfieSegmenter extends BitmapProcessor {
    /**
     * Null after release, so process checks it before every call.
     */
    public Segmenter segmenter;

    public SelfieSegmenter() {
        // Stream mode is ML Kit's mode for consecutive frames, and the raw-size mask keeps the
        // model's own output resolution, so mask width and height can differ from the bitmap's.
        SelfieSegmenterOptions options =
                new SelfieSegmenterOptions.Builder()
                        .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
                        .enableRawSizeMask()
                        .build();
        segmenter = Segmentation.getClient(options);
    }

    /**
     * The exception is dropped, and the callback only receives an empty message.
     */
    public static void reportFailure(final SegmentationCallback callback, final Exception ignored) {
        callback.onFail("");
    }

    /**
     * Handle segmentation result: mode 1 returns the mask buffer directly,
     * any other mode converts the mask to a bitmap.
     */
    private void deliverMask(final int mode, final SegmentationCallback callback, final SegmentationMask mask) {
        if (mode == 1) {
            final ByteBuffer maskBuffer = mask.getBuffer();
            callback.onSuccess(maskBuffer, mask.getWidth(), mask.getHeight());
        } else {
            callback.onSuccess(maskToBitmap(mask));
        }
    }

    @Override
    public void process(final Bitmap bitmap, final SegmentationCallback callback, final int mode) {
        if (segmenter != null) {
            // Rotation 0 means the bitmap is treated as already upright.
            InputImage image = InputImage.fromBitmap(bitmap, 0);
            Task<SegmentationMask> result = segmenter.process(image);
            // Both listeners fire later, after process has returned, and exactly one of them runs
            // for the task.
            result.addOnSuccessListener((mask) -> deliverMask(mode, callback, mask));
            result.addOnFailureListener((e) -> reportFailure(callback, e));
        } else {
            callback.onFail(StringDecoder.decode("", ""));
        }
    }

    public final Bitmap maskToBitmap(SegmentationMask mask) {
        ByteBuffer buffer = mask.getBuffer();
        int width = mask.getWidth();
        int height = mask.getHeight();

        // Holds one confidence float per mask pixel, read in row order from the buffer's current
        // position.
        int[] pixels = new int[width * height];

        for (int i = 0; i < pixels.length; i++) {
            float confidence = buffer.getFloat();
            // 置信度作为透明度，颜色固定为白色
            int alpha = (int) (confidence * 255);
            pixels[i] = (alpha << 24) | 0x00FFFFFF;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void release() {
        if (segmenter != null) {
            segmenter.close();
            // Nulling the field makes a second release do nothing.
            segmenter = null;
        }
    }
}
