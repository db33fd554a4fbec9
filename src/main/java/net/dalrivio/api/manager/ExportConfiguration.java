/*
 * Mutable export settings, held in public fields with getters; some getters go under alternate
 * names that return the same field. The only derived values are the bit rate in bits per second
 * and the output frame size. getVideoOutputSize computes that size from the stored minimum side
 * and an aspect ratio, and writes it into a Size the caller supplies.
 */
package net.dalrivio.api.manager;

import android.os.Environment;

import com.alvaza.BaseVirtual;

/**
 * Export settings the host hands to the tools: where the file goes, the video's short side,
 * bit rate and frame rate, the trailer, and whether the host shows its own export guide first.
 */
public class ExportConfiguration {
    public static final int DEFAULT_VIDEO_MIN_SIDE = 720;
    public static final int DEFAULT_BITRATE_MBPS = 4;
    public static final int DEFAULT_FRAME_RATE = 30;

    /** Folder the exported file is written to. */
    public String saveDir;
    /** On Android Q and later the result is inserted into the MediaStore album. */
    public boolean saveToAlbum = true;
    /** When set, {@link net.dalrivio.api.SdkEntryHandler} is asked before exporting. */
    public boolean useCustomExportGuide = false;
    public String trailerPath;
    public float trailerDuration;
    public float trailerFadeDuration;
    public int exportVideoFrameRate = DEFAULT_FRAME_RATE;
    /** Bit rate in Mbps. */
    public double exportVideoBitRate = DEFAULT_BITRATE_MBPS;
    public boolean enableWatermark = false;
    public String artist;
    public String relativePath = Environment.DIRECTORY_DCIM;
    public String relativePathAudio = Environment.DIRECTORY_MUSIC;
    private int videoMinSide = DEFAULT_VIDEO_MIN_SIDE;

    public int getVideoMinSide() {
        return videoMinSide;
    }

    /**
     * Zero or negative values are ignored, so the short side stays positive and starts at 720.
     */
    public void setVideoMinSide(int videoMinSide) {
        if (videoMinSide > 0) {
            this.videoMinSide = videoMinSide;
        }
    }

    /**
     * Converts Mbps to bits per second; the default 4 gives 4000000. getVideoBitRateBps returns
     * the same value.
     */
    public int getVideoBitratebps() {
        return (int) (exportVideoBitRate * 1000 * 1000);
    }

    public int getVideoBitRateBps() {
        return getVideoBitratebps();
    }

    public int getVideoFrameRate() {
        return exportVideoFrameRate;
    }

    public boolean isUseCustomExportGuide() {
        return useCustomExportGuide;
    }

    public boolean isWatermark() {
        return enableWatermark;
    }

    public String getArtist() {
        return artist;
    }

    public String getRelative_path() {
        return relativePath;
    }

    public String getRelative_path_audio() {
        return relativePathAudio;
    }

    /**
     * Output size for a picture of the given aspect ratio: the short side is the configured
     * minimum side, the long side follows the ratio; both are even.
     */
    public void getVideoOutputSize(float aspectRatio, BaseVirtual.Size size) {
        int minSide = videoMinSide;
        // A zero or negative ratio is treated as square, which also keeps the division below from
        // dividing by zero.
        if (aspectRatio <= 0) {
            aspectRatio = 1f;
        }
        int width;
        int height;
        // A landscape or square ratio keeps the short side as the height, and a portrait ratio
        // keeps it as the width. With 720 and 16/9, the width is (int) 1280.0 = 1280; with 720 and
        // 0.75, the height is 720 / 0.75 = 960.
        if (aspectRatio >= 1) {
            height = minSide;
            width = (int) (minSide * aspectRatio);
        } else {
            width = minSide;
            height = (int) (minSide / aspectRatio);
        }
        // Subtracting the remainder rounds an odd size down to even, so 1279 becomes 1278 while
        // 1280 stays.
        size.width = width - width % 2;
        size.height = height - height % 2;
    }
}
