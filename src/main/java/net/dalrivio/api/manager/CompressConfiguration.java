/*
 * A plain mutable settings object for compressing a video. Its public fields are read directly,
 * and a Builder fills one instance through chained setters.
 */
package net.dalrivio.api.manager;

/**
 * Settings of a compress run: target size, bit rate (Mbps), frame rate, hardware codec and
 * the folder the result is written to.
 */
public class CompressConfiguration {
    public boolean enableHWCode = true;
    public double bitRate = 4;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int frameRate = 30;
    public String savePath;

    /**
     * Converts Mbps to bits per second. The default 4 gives 4 * 1000 * 1000 = 4000000, 2.5 gives
     * 2500000, and the cast truncates any fraction.
     */
    public int getBitRateBps() {
        return (int) (bitRate * 1000 * 1000);
    }

    public static final class Builder {
        private final CompressConfiguration config = new CompressConfiguration();

        public Builder enableHWCode(boolean enable) {
            config.enableHWCode = enable;
            return this;
        }

        public Builder setBitRate(double mbps) {
            config.bitRate = mbps;
            return this;
        }

        public Builder setVideoSize(int width, int height) {
            config.videoWidth = width;
            config.videoHeight = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            config.frameRate = frameRate;
            return this;
        }

        public Builder setSavePath(String path) {
            config.savePath = path;
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after get still change the
         * returned object.
         */
        public CompressConfiguration get() {
            return config;
        }
    }
}
