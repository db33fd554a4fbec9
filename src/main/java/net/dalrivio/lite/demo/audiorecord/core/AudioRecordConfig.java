/*
 * Holds the settings for one recording as a Serializable value, so it can travel inside an Intent
 * extra to the recording service. Sample rate, channel count, bitrate and bits per sample share
 * one int array indexed by the position constants. Source, noise-suppression level, output path,
 * filter type and the two mix factors are plain fields. The constructor fills the array with
 * defaults, so the array getters work right after construction.
 */
package net.dalrivio.lite.demo.audiorecord.core;

import com.alvaza.models.MusicFilterType;

import java.io.Serializable;

public class AudioRecordConfig implements Serializable {
    /**
     * These are slots in the configuration array. SIZE must stay one past the highest position, or
     * a setter throws ArrayIndexOutOfBoundsException.
     */
    private static final int IN_SAMPLERATE_POSITION = 0;
    private static final int NUM_CHANNELS_POSITION = 1;
    private static final int BITRATE_POSITION = 2;

    private static final int BIT_PER_SAMPLE_POSITION = 3;
    private static final int SIZE = 4;
    /**
     * The service treats a source of 2 or more as needing a screen-capture projection first.
     */
    private int nAudioSource = 1;
    private int nsLevel = -1;
    private String mPath;
    private int[] configuration;
    private MusicFilterType mMusicFilterType;
    /**
     * The mic and app mix factors default to 100 and are passed to the recorder when it is built.
     */
    private int nMicFactor = 100;

    private int nAppFactor = 100;

    public int getAppFactor() {
        return nAppFactor;
    }

    public int getAudioSource() {
        return nAudioSource;
    }

    public void setAppFactor(final int appFactor) {
        nAppFactor = appFactor;
    }

    public void setAudioSource(final int nAudioSource) {
        this.nAudioSource = nAudioSource;
    }

    public int getBitPerSample() {
        return configuration[BIT_PER_SAMPLE_POSITION];
    }

    public void setBitPerSample(int bitsPerSample) {
        configuration[BIT_PER_SAMPLE_POSITION] = bitsPerSample;
    }

    public AudioRecordConfig() {
        configuration = new int[SIZE];
        setDefaultAACConfiguration();
    }

    public int getBitrate() {
        return configuration[BITRATE_POSITION];
    }

    public void setBitrate(int bitrate) {
        configuration[BITRATE_POSITION] = bitrate;
    }

    /**
     * Returns the live array, so writes through it change this config and bypass the channel
     * clamp.
     */
    public int[] getConfiguration() {
        return configuration;
    }

    /**
     * The defaults are 44100 Hz, a bitrate of 128 × 1024 = 131072, stereo and 16-bit samples.
     */
    public void setDefaultAACConfiguration() {
        setInSamplerate(44100);
        setBitrate(128 * 1024);
        setNumChannels(2);
        //声道数
        setBitPerSample(16);
        //每个样本16比特
    }

    public int getInSamplerate() {
        return configuration[IN_SAMPLERATE_POSITION];
    }

    public void setInSamplerate(int samplerate) {
        configuration[IN_SAMPLERATE_POSITION] = samplerate;
    }

    public int getNumChannels() {
        return configuration[NUM_CHANNELS_POSITION];
    }

    public void setNumChannels(int numChannels) {
        // Clamps the count to the range 1..2. For example, 0 becomes 1 and 6 becomes 2.
        configuration[NUM_CHANNELS_POSITION] = Math.max(1, Math.min(2, numChannels));
    }

    public void setPath(final String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public int getMICFactor() {
        return nMicFactor;

    }

    public void setMicFactor(int factor) {
        nMicFactor = factor;
    }

    public MusicFilterType getMusicFilterType() {
        return mMusicFilterType;
    }

    public void setFilterType(MusicFilterType filterType) {
        mMusicFilterType = filterType;
    }

    // 录屏降噪设置参数
    public void setNsLevel(int nsLevel) {
        this.nsLevel = nsLevel;
    }

    // 录屏降噪设置参数
    public int getNsLevel() {
        return nsLevel;
    }
}
