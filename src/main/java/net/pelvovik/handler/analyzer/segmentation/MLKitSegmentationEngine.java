/*
 * Runs ML Kit selfie segmentation on NV21 camera frames or bitmaps and hands the result to a
 * listener, either as the raw per-pixel confidence buffer or as a white bitmap whose alpha carries
 * the confidence. create builds the segmenter client that both asyncProcess overloads share, and
 * release closes it. Before create or after release, each request reports failure at once instead
 * of running.
 */
package net.pelvovik.handler.analyzer.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import StringResolver.StringDecoder;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;

import net.pelvovik.handler.analyzer.SegmentationEngine;
import net.pelvovik.listener.OnEngineSegmentationListener;

public class MLKitSegmentationEngine extends SegmentationEngine {
    /**
     * Null before create and after release, which both processing methods treat as not ready.
     */
    private Segmenter mSegmentation;

    @Override
    public void asyncProcess(byte[] yuvData, int imageWidth, int imageHeight, int rotation, OnEngineSegmentationListener onEngineSegmentationListener, int outputType) {
        if (mSegmentation != null) {
            Task<SegmentationMask> result = mSegmentation.process(
                    InputImage.fromByteArray(yuvData, imageWidth, imageHeight, rotation, InputImage.IMAGE_FORMAT_NV21));
            // outputType 1 passes the mask buffer and its dimensions through untouched; any other
            // value converts the mask to a Bitmap inside the callback.
            result.addOnSuccessListener(segmentationMask -> {
                if (outputType == 1) {
                    onEngineSegmentationListener.onSuccess(segmentationMask.getBuffer(), segmentationMask.getWidth(), segmentationMask.getHeight());
                } else {
                    onEngineSegmentationListener.onSuccess(maskColorsFromByteBuffer(segmentationMask));
                }
            });
            // Failures report an empty message; the exception itself is not forwarded to the
            // listener.
            result.addOnFailureListener(e -> {
                onEngineSegmentationListener.onFail("");
            });
        } else {
            onEngineSegmentationListener.onFail(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void asyncProcess(Bitmap bitmap, OnEngineSegmentationListener onEngineSegmentationListener, int outputType) {
        if (mSegmentation != null) {
            Task<SegmentationMask> result = mSegmentation.process(
                    InputImage.fromBitmap(bitmap, 0));
            result.addOnSuccessListener(segmentationMask -> {
                if (outputType == 1) {
                    onEngineSegmentationListener.onSuccess(segmentationMask.getBuffer(), segmentationMask.getWidth(), segmentationMask.getHeight());
                } else {
                    onEngineSegmentationListener.onSuccess(maskColorsFromByteBuffer(segmentationMask));
                }

            });
            result.addOnFailureListener(e -> {
                onEngineSegmentationListener.onFail("");
            });
        } else {
            onEngineSegmentationListener.onFail(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void syncProcess(Bitmap bitmap, OnEngineSegmentationListener onEngineSegmentationListener) {

    }

    /**
     * Converts the mask's raw confidence values into a white bitmap whose alpha is the confidence.
     */
    private Bitmap maskColorsFromByteBuffer(SegmentationMask mask) {
        ByteBuffer byteBuffer = mask.getBuffer();
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();
        // One float is read per pixel, so the buffer must hold width*height floats from its
        // current position; each relative getFloat advances that position.
        int length = maskWidth * maskHeight;
        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            // A confidence of 0..1 becomes the alpha: 0.5 gives (int) 127.5 = 127, a
            // half-transparent white pixel.
            colors[i] = Color.argb((int) (255 * byteBuffer.getFloat()), 255, 255, 255);
        }
        return Bitmap.createBitmap(colors, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void create() {
        SelfieSegmenterOptions options = new SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
                .enableRawSizeMask()
                .build();
        mSegmentation = Segmentation.getClient(options);
    }

    @Override
    public void release() {
        if (mSegmentation != null) {
            // Nulling after close makes later requests fail fast until create runs again.
            mSegmentation.close();
            mSegmentation = null;
        }
    }
}
