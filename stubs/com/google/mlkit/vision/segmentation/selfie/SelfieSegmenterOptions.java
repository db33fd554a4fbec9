// Stand-in for ML Kit's selfie segmenter options: the detector mode (a raw-size mask is the only mask it gives).
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {

    public static final int STREAM_MODE = 1;

    private final int detectorMode;

    private SelfieSegmenterOptions(Builder builder) {
        detectorMode = builder.detectorMode;
    }

    public int getDetectorMode() {
        return detectorMode;
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;

        public Builder setDetectorMode(int mode) {
            detectorMode = mode;
            return this;
        }

        /**
         * Ignored here; ML Kit then gives the mask at the model's output size.
         */
        public Builder enableRawSizeMask() {
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions(this);
        }
    }
}
