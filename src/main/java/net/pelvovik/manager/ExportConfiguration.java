// GEN: written from its callers
package net.pelvovik.manager;

public class ExportConfiguration {
    public R__getVideoBitRateBps getVideoBitRateBps() {
        return null;
    }
    public R__getVideoFrameRate getVideoFrameRate() {
        return null;
    }
    public R__getVideoMinSide getVideoMinSide() {
        return null;
    }
    public R__isUseCustomExportGuide isUseCustomExportGuide() {
        return null;
    }
    public R__isWatermark isWatermark() {
        return null;
    }
    public static final class R__getVideoBitRateBps {
    }
    public static final class R__getVideoFrameRate {
    }
    public static final class R__getVideoMinSide {
    }
    public static final class R__isUseCustomExportGuide {
    }
    public static final class R__isWatermark {
    }
}
