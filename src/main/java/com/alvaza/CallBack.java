/*
 * Listener for AudioRecord: start, end, failure, the recorded time every 200 ms, and raw PCM of
 * each source.
 */
package com.alvaza;

/**
 * Events of an {@link AudioRecord}, delivered on the main thread (the PCM callbacks come from
 * the capture thread).
 */
public interface CallBack {

    void onFailed(int errCode, String msg);

    void onRecordStart();

    void onRecordEnd();

    /** The recorded length so far (ms). */
    void onGetRecordStatus(int status);

    void onMICData(short[] data, int length);

    void onAppData(short[] data, int length);
}
