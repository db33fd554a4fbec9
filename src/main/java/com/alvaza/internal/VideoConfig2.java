/*
 * Keeps every recording parameter in one fixed-slot int array that the native recorder reads
 * directly. The no-argument constructor applies the 720p defaults, while the array constructor
 * starts from zeros and copies what it is given. The size setters keep output, preview and render
 * sizes equal, and the two camera slots are combined by getCameraId.
 */
package com.alvaza.internal;

/**
 * The recorder's video encoding parameters, handed to the native recorder as one int array.
 */
public class VideoConfig2 {
    /**
     * Slots: 0 width, 1 height, 2 bitrate, 3 frame rate, 4 key frame interval (s), 5 preview
     * width, 6 preview height, 7 render width, 8 render height, 9 front camera (1/0), 10 front
     * camera enabled (1/0). Do not reorder.
     */
    private final int[] values = new int[11];

    public VideoConfig2() {
        setDefault(false);
    }

    /** A copy of the parameters of another config (see getParams). */
    public VideoConfig2(int[] params) {
        // A null array leaves every slot at 0 with no defaults applied; a shorter array fills only
        // its leading slots, and entries past slot 10 are dropped.
        if (params != null) {
            System.arraycopy(params, 0, values, 0, Math.min(params.length, values.length));
        }
    }

    /** 1280x720 (1920x1080 when recommended), 4 Mbit/s (8 at 1080p), 30 fps, a key frame each second. */
    public void setDefault(boolean recommend1080P) {
        if (recommend1080P) {
            setSize(1920, 1080);
            setBitrate(8 * 1000 * 1000);
        } else {
            setSize(1280, 720);
            setBitrate(4 * 1000 * 1000);
        }
        setFrameRate(30);
        setKeyFrameTime(1);
        // Front camera chosen and allowed by default, so getCameraId returns 1 until either flag
        // changes.
        values[9] = 1;
        values[10] = 1;
    }

    /** The live parameters, in the order the native recorder reads them. */
    public int[] getNativeConfig() {
        // Returns the backing array itself, not a copy, so writes through it change this config
        // and later setter calls show up in it.
        return values;
    }

    /** A copy of the parameters. */
    public int[] getParams() {
        return values.clone();
    }

    /** The output size; the preview and render sizes follow it. */
    public void setSize(int width, int height) {
        // One call sets all three sizes; there is no separate setter for preview or render size
        // here, so they can only differ if an array copied in had them different.
        values[0] = width;
        values[1] = height;
        values[5] = width;
        values[6] = height;
        values[7] = width;
        values[8] = height;
    }

    /** The size the camera delivers, which the output then takes too. */
    public void setVideoSize(int width, int height) {
        setSize(width, height);
    }

    public int getWidth() {
        return values[0];
    }

    public int getHeight() {
        return values[1];
    }

    public int getVideoWidth() {
        return getWidth();
    }

    public int getVideoHeight() {
        return getHeight();
    }

    public int getPreviewWidth() {
        return values[5];
    }

    public int getPreviewHeight() {
        return values[6];
    }

    public int getRenderWidth() {
        return values[7];
    }

    public int getRenderHeight() {
        return values[8];
    }

    public int getBitrate() {
        return values[2];
    }

    /** The same as getBitrate. */
    public int getBitRate() {
        return getBitrate();
    }

    public void setBitrate(int bitrate) {
        values[2] = bitrate;
    }

    public int getFrameRate() {
        return values[3];
    }

    public void setFrameRate(int frameRate) {
        values[3] = frameRate;
    }

    public int getKeyFrameTime() {
        return values[4];
    }

    public void setKeyFrameTime(int seconds) {
        values[4] = seconds;
    }

    /** Whether the front camera is the one in use. */
    public void setFrontFacing(boolean front) {
        values[9] = front ? 1 : 0;
    }

    /** Whether switching to the front camera is allowed. */
    public void setEnableFront(boolean enable) {
        values[10] = enable ? 1 : 0;
        // Disabling also clears slot 9, so a later setEnableFront(true) still leaves the back
        // camera selected until setFrontFacing(true) is called.
        if (!enable) {
            values[9] = 0;
        }
    }

    /** The camera to open: 1 for the front one, 0 for the back one. */
    public int getCameraId() {
        // Both slots must be 1: with slot 9 at 1 but slot 10 at 0 the result is 0, the back
        // camera.
        return values[9] == 1 && values[10] == 1 ? 1 : 0;
    }
}
