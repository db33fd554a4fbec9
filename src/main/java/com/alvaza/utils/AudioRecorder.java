/*
 * Thin wrapper around InternalRecorder that records audio into the file given to the constructor;
 * start passes on the IOException thrown by startRecording.
 */
package com.alvaza.utils;

import com.alvaza.internal.recorder.InternalRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 本地录音
 */
public class AudioRecorder {
    private InternalRecorder recorder;

    public AudioRecorder(File file) {
        this.recorder = new InternalRecorder(file);
    }

    /**
     * 是否正在录音状态
     *
     * @return true 为录音状态
     */
    public boolean isRecording() {
        // The constructor always sets recorder, so this check only matters if the field is changed
        // elsewhere.
        if (null != recorder) {
            return recorder.isRecording();
        }
        return false;
    }

    /**
     * 开始录音
     */
    public void start() throws IOException {
        recorder.startRecording();
    }

    /**
     * 停止录音
     */
    public void stop() {
        if (null != recorder) {
            recorder.stopRecording();
        }
    }

}
