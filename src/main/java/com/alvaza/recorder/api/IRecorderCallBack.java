/*
 * Six events carry a code and a message and share the same success rule. onGetRecordStatus instead
 * reports progress as a status type, a value and a time code, with no message.
 */
package com.alvaza.recorder.api;

/**
 * Events of the camera recorder, delivered on the main thread. A code of 0 or more is success.
 */
public interface IRecorderCallBack {

    void onPrepared(int code, String msg);

    void onCamera(int code, String msg);

    void onRecordBegin(int code, String msg);

    void onRecordEnd(int code, String msg);

    void onRecordFailed(int code, String msg);

    void onPermissionFailed(int code, String msg);

    /** Progress of a recording: the status type, its value and the time code. */
    void onGetRecordStatus(int type, int value, int timeCode);
}
