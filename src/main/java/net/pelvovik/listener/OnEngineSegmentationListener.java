/*
 * Segmentation reports through one of two onSuccess forms, a Bitmap mask or a raw byte buffer with
 * its size, or else through onFail.
 */
package net.pelvovik.listener;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Result of a person segmentation: the mask as a picture or as raw bytes.
 */
public interface OnEngineSegmentationListener {

    void onSuccess(Bitmap mask);

    /** The mask as one byte per pixel, {@code width} x {@code height}. */
    void onSuccess(ByteBuffer mask, int width, int height);

    void onFail(String message);
}
