/*
 * Holds audio encoder parameters in a seven-slot int array whose order is what Recorder.configure
 * hands to native code through getValues: sample rate, channels, frame ms, mode, bitrate, bit
 * depth, encode channels.
 */
package com.alvaza.internal;

/**
 * 编码参数
 *
 */
public class AudioConfig2 {
    private int[] values = new int[7];

    public AudioConfig2() {
    }

    /** A copy of the parameters of another config (see getParams). */
    public AudioConfig2(int[] params) {
        // Copies at most seven values; a shorter array leaves the remaining slots zero, and null
        // leaves all zero.
        if (params != null) {
            System.arraycopy(params, 0, values, 0, Math.min(params.length, values.length));
        }
    }

    /** A copy of the parameters. */
    public int[] getParams() {
        return values.clone();
    }

    /**
     * Defaults: 8000 Hz, bitrate 1024 << 4 = 16384, 100 ms frames, 2 channels, 1 encode channel,
     * 16-bit, mode 0.
     */
    public void resetDefaults() {
        setSampleRate(8000);
        setBitrate(1024 << 4);
        setFrameMs(100);
        setChannels(2);
        setEncodeChannels(1);
        setBitDepth(16);
        setMode(0);
    }

    /**
     * Returns the live array, so writes to it change this config; getParams returns a copy
     * instead.
     */
    public int[] getValues() {
        return values;
    }

    public int getSampleRate() {
        return values[0];
    }

    public int getBitrate() {
        return values[4];
    }

    public int getChannels() {
        return values[1];
    }

    public int getEncodeChannels() {
        return values[6];
    }

    public int getBitDepth() {
        return values[5];
    }

    public void setBitrate(int bitrate) {
        values[4] = bitrate;
    }

    public void setMode(int mode) {
        values[3] = mode;
    }


    public void setChannels(int value) {
        // Clamped to 1 or 2, e.g. 6 becomes 2 and 0 becomes 1; setEncodeChannels does the same.
        values[1] = Math.max(1, Math.min(2, value));
    }

    public void setEncodeChannels(int value) {
        values[6] = Math.max(1, Math.min(2, value));
    }

    public void setFrameMs(int value) {
        values[2] = value;
    }

    public void setBitDepth(int bitDepth) {
        values[5] = bitDepth;
    }

    public void setSampleRate(int sampleRate) {
        values[0] = sampleRate;
    }


    @Override
    public String toString() {
        return String.format("bitrate:%d,sample rate:%d,channels:%d",getBitrate(),getSampleRate(),getChannels());
    }
}
