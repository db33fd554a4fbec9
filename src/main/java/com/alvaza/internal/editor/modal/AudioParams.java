/*
 * Keeps four audio values in fixed slots of an array handed out as is by getParams, plus an
 * optional second array set from outside. reset restores the defaults and drops that second array,
 * and the constructor calls it so a new object never starts at zeros.
 */
package com.alvaza.internal.editor.modal;

/**
 * The audio side of a media file or of an export, as one int array for the native calls:
 * sample rate, channels, bit rate, frames per buffer.
 */
public class AudioParams {
    private static final int SAMPLE_RATE = 0;
    private static final int CHANNELS = 1;
    private static final int BIT_RATE = 2;
    private static final int FRAMES_PER_BUFFER = 3;
    /**
     * Slot order 0 to 3 is the layout the native calls read; the constants above name the slots
     * and must not be renumbered.
     */
    private final int[] params = new int[4];
    private int[] output;

    public AudioParams() {
        reset();
    }

    /** Back to 44.1 kHz stereo at 128 kbps, 192 frames per buffer. */
    public void reset() {
        params[SAMPLE_RATE] = 44100;
        params[CHANNELS] = 2;
        params[BIT_RATE] = 128000;
        params[FRAMES_PER_BUFFER] = 192;
        output = null;
    }

    public int[] getParams() {
        // The backing array, not a copy, so values written into it by the native side update this
        // object directly.
        return params;
    }

    /** Video values the native probe reported along with the audio, or null. */
    public int[] getOutput() {
        return output;
    }

    public void setOutput(int[] output) {
        this.output = output;
    }

    public int getSampleRate() {
        return params[SAMPLE_RATE];
    }

    public void setSampleRate(int sampleRate) {
        params[SAMPLE_RATE] = sampleRate;
    }

    public int getChannels() {
        return params[CHANNELS];
    }

    public void setChannels(int channels) {
        params[CHANNELS] = channels;
    }

    /**
     * Frames per buffer has only a setter here; it is read back through getParams slot 3.
     */
    public int getBitRate() {
        return params[BIT_RATE];
    }

    public void setBitRate(int bitRate) {
        params[BIT_RATE] = bitRate;
    }

    public void setFramesPerBuffer(int frames) {
        params[FRAMES_PER_BUFFER] = frames;
    }

    @Override
    public String toString() {
        // Frames per buffer is left out; the defaults print as 44100Hz/2ch/128000bps.
        return getSampleRate() + "Hz/" + getChannels() + "ch/" + getBitRate() + "bps";
    }
}
