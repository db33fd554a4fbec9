/*
 * Wraps one AudioParams object and forwards the encoding settings to it, returning itself from the
 * setters so calls can be chained.
 */
package com.alvaza.models;

import com.alvaza.internal.editor.modal.AudioParams;

/**
 * The audio settings of an export: channels, sample rate and bit rate.
 */
public class AudioConfig {
    /**
     * The only state; getAudioConfiguration hands out this same object, so changes made through it
     * show in the getters here.
     */
    private final AudioParams audioParams = new AudioParams();

    public AudioConfig setAudioEncodingParameters(int channels, int sampleRate) {
        audioParams.setChannels(channels);
        audioParams.setSampleRate(sampleRate);
        return this;
    }

    public AudioConfig setAudioEncodingParameters(int channels, int sampleRate, int bitRate) {
        // Sets channels and sample rate through the two-argument form, then adds the bit rate, so
        // the two overloads stay in agreement.
        setAudioEncodingParameters(channels, sampleRate);
        audioParams.setBitRate(bitRate);
        return this;
    }

    public int getAudioNumChannels() {
        return audioParams.getChannels();
    }

    public int getAudioSampleRate() {
        return audioParams.getSampleRate();
    }

    public int getAudioBitrate() {
        return audioParams.getBitRate();
    }

    /** The engine's form of these settings. */
    public AudioParams getAudioConfiguration() {
        return audioParams;
    }

    @Override
    public String toString() {
        return "AudioConfig{" + audioParams + "}";
    }
}
