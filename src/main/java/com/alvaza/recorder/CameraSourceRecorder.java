/*
 * Owns one Recorder, made on first use, for a view-based source. startRecord makes the recorder if
 * needed, pushes the current mute flag, volume level and music settings into it, then starts it.
 * stopRecording and recycle end a recording, and recycle also releases the recorder so the next
 * start makes a fresh one. Every method that touches the recorder is synchronized on the instance,
 * so start, stop and setting changes from different threads run one at a time.
 */
package com.alvaza.recorder;

import com.alvaza.VirtualVideoView;
import com.alvaza.recorder.api.IRecorderSourceCustom;

/**
 * A custom recording source: what a preview view shows is recorded instead of the camera, with
 * its own recorder, which takes the recording settings (volume, music, mute) as the camera's does.
 * Once made, it is reported prepared (status 1) as the camera's preview is.
 */
class CameraSourceRecorder implements IRecorderSourceCustom {
    private final VirtualVideoView view;
    private Recorder recorder;
    private boolean started;
    private boolean muted;

    CameraSourceRecorder(VirtualVideoView view) {
        this.view = view;
        RecorderManager.getInstance().prepareInternal(1, "Custom source prepared.");
    }

    public VirtualVideoView getView() {
        return view;
    }

    /**
     * Starts recording into toFile.
     *
     * @throws RecorderException -4 when a recording is already running
     */
    public synchronized void startRecord(String toFile, String json, double speed) throws RecorderException {
        if (isRecording()) {
            throw new RecorderException(-4, "Recording...");
        }
        if (recorder == null) {
            // Kept across recordings and reused until recycle releases it.
            recorder = new Recorder(RecorderManager.getInstance().getSourceType());
        }
        // The settings go in before applyAudioMix and start2, so a recorder made just now gets the
        // current values. The apply methods do nothing while recorder is null, which is why they
        // can only run after it is made.
        recorder.setReverse(muted);
        applyVolumeLevel();
        applyMusicConfig();
        recorder.applyAudioMix(toFile, json, speed);
        recorder.start2();
        started = true;
    }

    @Override
    public synchronized boolean stopRecording() {
        if (recorder == null || !started) {
            return false;
        }
        // Cleared before asking the recorder to stop, so a second call returns false instead of
        // stopping twice.
        started = false;
        return recorder.requestStop(true);
    }

    public synchronized boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Passes the recording's volume level on to the recorder. */
    public synchronized void applyVolumeLevel() {
        if (recorder != null) {
            recorder.setQuality(RecorderManager.getInstance().getVolumeLevel());
        }
    }

    /** Passes the recording's music settings (the music filter, where one is set) on to the recorder. */
    public synchronized void applyMusicConfig() {
        if (recorder != null) {
            if (RecorderManager.getInstance().getMusicFilterType() != null) {
                recorder.setFrameRate(RecorderManager.getInstance().getMusicFilterType().ordinal());
            }
            recorder.setEncodeMode(RecorderManager.getInstance().getMusicIndex());
        }
    }

    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
        // Stored even without a recorder; startRecord passes the stored value on when it makes
        // one.
        if (recorder != null) {
            recorder.setReverse(muted);
        }
    }

    @Override
    public synchronized void recycle() {
        stopRecording();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
