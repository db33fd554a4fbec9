/*
 * Person matting behind two static calls. init chooses a model file and stores it with the mode,
 * thread count and GPU flag in volatile statics, and matting hands those settings to nativeMatting
 * with the picture and mask. init has to come first: until it finds a file, matting returns false
 * without touching the mask. Each init overwrites all four settings, so a call that finds no file
 * clears a model chosen earlier.
 */
package com.alvaza.matting;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * Person matting: cuts the person out of a picture into a mask (alpha 255 on the person). The
 * segmentation model runs in the engine's native inference library; without a loaded model the
 * mask is left as it was and matting reports false.
 */
public final class Detector {
    private static volatile String modelPath;
    private static volatile int mode;
    private static volatile int threads;
    private static volatile boolean useGpu;

    private Detector() {
    }

    /**
     * Chooses the model: the internal model file, or the external one when the internal is
     * missing.
     *
     * @return whether a model file was found
     */
    public static synchronized boolean init(String internalModelPath, String externalModelPath, int mode,
                                            int threads, boolean useGpu) {
        String path = null;
        // isFile rejects missing paths and folders, so the external path is tried whenever the
        // internal one is not a regular file.
        if (!TextUtils.isEmpty(internalModelPath) && new File(internalModelPath).isFile()) {
            path = internalModelPath;
        } else if (!TextUtils.isEmpty(externalModelPath) && new File(externalModelPath).isFile()) {
            path = externalModelPath;
        }
        modelPath = path;
        Detector.mode = mode;
        // A thread count of 0 or below becomes 1.
        Detector.threads = Math.max(1, threads);
        Detector.useGpu = useGpu;
        return path != null;
    }

    public static boolean isInitialized() {
        return modelPath != null;
    }

    /**
     * Writes the person mask of picture into mask (same size).
     *
     * @return whether a mask was written
     */
    public static boolean matting(Bitmap picture, Bitmap mask) {
        // Null bitmaps, a size mismatch or no chosen model end here with false, and the mask is
        // left as it was.
        if (picture == null || mask == null || picture.getWidth() != mask.getWidth()
                || picture.getHeight() != mask.getHeight() || modelPath == null) {
            return false;
        }
        return nativeMatting(modelPath, mode, threads, useGpu, picture, mask);
    }

    private static boolean nativeMatting(String model, int mode, int threads, boolean gpu, Bitmap picture,
                                         Bitmap mask) {
        // The inference library is part of the native engine; it is not present in this build.
        return false;
    }
}
