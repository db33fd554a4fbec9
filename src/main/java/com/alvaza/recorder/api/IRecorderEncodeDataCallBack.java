/*
 * Video and audio each have two overloads, one taking a buffer and one taking a native address;
 * flag() decides which of them the recorder calls. Every chunk carries its pts along with its size
 * and format.
 */
package com.alvaza.recorder.api;

import java.nio.ByteBuffer;

/**
 * Receives the recorder's raw frames and audio instead of (or beside) the file.
 */
public interface IRecorderEncodeDataCallBack {

    /** Bit 1 set: frames are handed over as native memory addresses rather than buffers. */
    int flag();

    void onGetVideoEncodeData(ByteBuffer buffer, int width, int height, int stride, int size, long pts);

    void onGetVideoEncodeData(long memory, int width, int height, int stride, int size, long pts);

    void onGetAudioEncodeData(ByteBuffer buffer, int size, int sampleRate, int channels, long pts);

    void onGetAudioEncodeData(long memory, int size, int sampleRate, int channels, long pts);
}
