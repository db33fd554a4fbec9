// Stand-in for ML Kit's selfie segmenter: the model can't be had here, so each request fails and the caller's
// failure path runs; after close() it refuses the same way.
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.io.Closeable;

public class Segmenter implements Closeable {

    private final SelfieSegmenterOptions options;
    private boolean closed;

    Segmenter(SelfieSegmenterOptions options) {
        this.options = options;
    }

    public Task<SegmentationMask> process(InputImage image) {
        return Tasks.forException(new IllegalStateException(closed ? "segmenter closed"
                : "selfie segmentation model not available (mode " + options.getDetectorMode() + ")"));
    }

    @Override
    public void close() {
        closed = true;
    }
}
