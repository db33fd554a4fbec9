/*
 * Keeps a probed or exported video's settings in a 24-slot int array whose layout the native calls
 * share, so slot indexes must not change. Named constants map each value to its slot; booleans are
 * stored as 1 or 0 and read back as any nonzero value. A new object has hardware decoding and
 * encoding on and every other slot at 0.
 */
package com.alvaza.internal.editor.modal;

import java.util.Arrays;

/**
 * The video side of a media file or of an export, as the engine reads and writes it: one int
 * array (passed to the native calls as it is) with a slot per value.
 */
public class MediaInfo2 {
    private static final int WIDTH = 0;
    private static final int HEIGHT = 1;
    private static final int FRAME_RATE = 2;
    private static final int BIT_RATE = 3;
    private static final int KEY_FRAME_TIME = 4;
    private static final int ROTATION = 5;
    private static final int DURATION = 6;
    private static final int HAS_AUDIO = 7;
    private static final int FLAG = 8;
    private static final int MODE = 9;
    private static final int LIMIT = 10;
    private static final int HW_DECODER = 11;
    private static final int HW_ENCODER = 12;
    private static final int OPTIMIZE_FOR_NET = 13;
    private static final int BACKGROUND_COLOR = 14;
    private static final int PREVIEW_ONLY = 15;
    private static final int ENCODER_TYPE = 16;
    private static final int EXPORT_QUALITY = 17;
    private static final int PROFILE_MODE = 18;
    private static final int PROFILE = 19;
    private static final int PROFILE_LEVEL = 20;
    private static final int EXPORT_LIMIT = 21;
    /**
     * The array has 24 slots while the named ones stop at 21; slots 22 and 23 have no accessor and
     * only travel through getData and setData.
     */
    private static final int SIZE = 24;

    private final int[] data = new int[SIZE];

    public MediaInfo2() {
        data[HW_DECODER] = 1;
        data[HW_ENCODER] = 1;
    }

    /** The array the native calls read and fill. */
    public int[] getData() {
        // The backing array, not a copy, so the native side writes its results straight into this
        // object.
        return data;
    }

    /** Copies values in from an array of the same layout (a null array is ignored). */
    public void setData(int[] values) {
        if (values != null) {
            // A shorter array fills only its leading slots and leaves the rest as they were; a
            // longer one is cut to 24. A 0 in slot 11 or 12 turns the hardware defaults off.
            System.arraycopy(values, 0, data, 0, Math.min(values.length, SIZE));
        }
    }

    public int getWidth() {
        return data[WIDTH];
    }

    public int getHeight() {
        return data[HEIGHT];
    }

    public void setSize(int width, int height) {
        data[WIDTH] = width;
        data[HEIGHT] = height;
    }

    public int getVideoFrameRate() {
        return data[FRAME_RATE];
    }

    public void setVideoFrameRate(int frameRate) {
        data[FRAME_RATE] = frameRate;
    }

    public int getVideoEncodingBitRate() {
        return data[BIT_RATE];
    }

    public void setVideoEncodingBitRate(int bitRate) {
        data[BIT_RATE] = bitRate;
    }

    public int getKeyFrameTime() {
        return data[KEY_FRAME_TIME];
    }

    public void setKeyFrameTime(int keyFrameTime) {
        data[KEY_FRAME_TIME] = keyFrameTime;
    }

    public int getRotation() {
        return data[ROTATION];
    }

    public void setRotation(int rotation) {
        data[ROTATION] = rotation;
    }

    /** Milliseconds. */
    public int getDuration() {
        return data[DURATION];
    }

    public void setDuration(int durationMs) {
        data[DURATION] = durationMs;
    }

    public boolean hasAudio() {
        // Any nonzero value counts as true, not only 1.
        return data[HAS_AUDIO] != 0;
    }

    public void setHasAudio(boolean hasAudio) {
        data[HAS_AUDIO] = hasAudio ? 1 : 0;
    }

    public boolean getFlag() {
        return data[FLAG] != 0;
    }

    public void setFlag(boolean flag) {
        data[FLAG] = flag ? 1 : 0;
    }

    public void setMode(int mode) {
        data[MODE] = mode;
    }

    public int getMode() {
        return data[MODE];
    }

    /** The largest length (ms) the engine handles for this media. */
    public void setLimit(int limitMs) {
        data[LIMIT] = limitMs;
    }

    public int getLimit() {
        return data[LIMIT];
    }

    public boolean isHWDecoder() {
        return data[HW_DECODER] != 0;
    }

    public void setHWDecoder(boolean hw) {
        data[HW_DECODER] = hw ? 1 : 0;
    }

    public boolean isHWEncoder() {
        return data[HW_ENCODER] != 0;
    }

    public void setHWEncoder(boolean hw) {
        data[HW_ENCODER] = hw ? 1 : 0;
    }

    public boolean isOptimizeForNet() {
        return data[OPTIMIZE_FOR_NET] != 0;
    }

    public void setOptimizeForNet(boolean optimize) {
        data[OPTIMIZE_FOR_NET] = optimize ? 1 : 0;
    }

    public int getBackgroundColor() {
        return data[BACKGROUND_COLOR];
    }

    public void setBackgroundColor(int color) {
        data[BACKGROUND_COLOR] = color;
    }

    /**
     * The next few values have setters only; they are read back through getData.
     */
    public void setPreviewOnly(boolean previewOnly) {
        data[PREVIEW_ONLY] = previewOnly ? 1 : 0;
    }

    public void setEncoderType(int type) {
        data[ENCODER_TYPE] = type;
    }

    public void setExportQuality(int mode) {
        // The value is stored as given in slot 17, with no range check.
        data[EXPORT_QUALITY] = mode;
    }

    /** 0 while the encoder profile is chosen by the codec; 1 once setProfile has fixed it. */
    public int getProfileMode() {
        return data[PROFILE_MODE];
    }

    public void setProfile(int profile, int level) {
        // Setting a profile switches slot 18 to 1; nothing here sets it back to 0 except copying
        // in an array through setData.
        data[PROFILE_MODE] = 1;
        data[PROFILE] = profile;
        data[PROFILE_LEVEL] = level;
    }

    /** The longest export (ms); 0 for no limit. */
    public void setExportLimit(int limitMs) {
        data[EXPORT_LIMIT] = limitMs;
    }

    @Override
    public String toString() {
        // Prints every slot in order, for example MediaInfo2[1280, 720, 30, ...] for a 720p, 30
        // fps item.
        return "MediaInfo2" + Arrays.toString(data);
    }
}
