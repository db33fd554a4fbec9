/*
 * Holds the export settings as mutable fields that start at the defaults below. Getters read them
 * and chainable setters return the same object, so a host can write
 * setVideoMinSide(1080).setVideoFrameRate(25). The three numeric setters reject zero and negative
 * values with IllegalArgumentException and keep the old value, so those fields are positive from
 * construction on. The two flags accept either value.
 */
package net.pelvovik.manager;

/**
 * How the editor exports: output size, bit rate, frame rate, watermark and whether the host guides the export.
 */
public class ExportConfiguration {

    /**
     * Each default holds until its setter replaces it. The bit rate starts at 4 * 1000 * 1000 =
     * 4,000,000 bits per second, and the custom-guide flag starts false because it has no
     * initializer.
     */
    private int mVideoMinSide = 720;
    private int mVideoBitRateBps = 4 * 1000 * 1000;
    private int mVideoFrameRate = 30;
    private boolean mWatermark = true;
    private boolean mUseCustomExportGuide;

    public int getVideoMinSide() {
        return mVideoMinSide;
    }

    public ExportConfiguration setVideoMinSide(int side) {
        if (side <= 0) {
            throw new IllegalArgumentException("video min side must be positive");
        }
        mVideoMinSide = side;
        return this;
    }

    public int getVideoBitRateBps() {
        return mVideoBitRateBps;
    }

    public ExportConfiguration setVideoBitRateBps(int bps) {
        if (bps <= 0) {
            throw new IllegalArgumentException("bit rate must be positive");
        }
        mVideoBitRateBps = bps;
        return this;
    }

    public int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    public ExportConfiguration setVideoFrameRate(int fps) {
        if (fps <= 0) {
            throw new IllegalArgumentException("frame rate must be positive");
        }
        mVideoFrameRate = fps;
        return this;
    }

    public boolean isWatermark() {
        return mWatermark;
    }

    public ExportConfiguration setWatermark(boolean watermark) {
        mWatermark = watermark;
        return this;
    }

    public boolean isUseCustomExportGuide() {
        return mUseCustomExportGuide;
    }

    public ExportConfiguration setUseCustomExportGuide(boolean use) {
        mUseCustomExportGuide = use;
        return this;
    }
}
