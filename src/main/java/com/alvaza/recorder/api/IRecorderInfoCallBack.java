/*
 * Delivers recorder information events as a kind, an int value and an object.
 */
package com.alvaza.recorder.api;

/**
 * Information events of the recorder.
 */
public interface IRecorderInfoCallBack {
    void onInfo(int what, int value, Object extra);
}
