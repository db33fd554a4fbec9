// GEN: written from its callers
package net.pelvovik.manager;

public class ExportConfiguration {
    public int getVideoBitRateBps() {
        return 0;
    }
    public int getVideoFrameRate() {
        return 0;
    }
    public int getVideoMinSide() {
        return 0;
    }
    public boolean isUseCustomExportGuide() {
        return false;
    }
    public boolean isWatermark() {
        return false;
    }
}
