/*
 * Wraps a Recorder that encodes to a file and an AudioCaptureThread that captures PCM.
 * startRecording builds both from the shared AudioConfig2, links the capture to the recorder, and
 * starts the recorder before the capture. Source levels, filter and listener set here are applied
 * at start and, if already recording, straight away. A main-looper handler turns capture errors
 * into onFailed. A task reposts itself every 200 ms to report the recorded time until stop removes
 * it. stop tears both down and clears the flags, so a later startRecording begins afresh.
 */
package com.alvaza;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvaza.internal.AudioCaptureThread;
import com.alvaza.internal.AudioConfig2;
import com.alvaza.internal.PcmDataCallback;
import com.alvaza.internal.Recorder;
import com.alvaza.models.MusicFilterType;

/**
 * Records sound to a file: the microphone, the device's own playback (through a media
 * projection), or both mixed, with a voice filter and separate levels for each source.
 * <p>
 * Audio sources: 0 none (silence), 1 microphone, 2 device playback, 3 both.
 */
public class AudioRecord {
    /** The capture failed while running. */
    public static final int ERROR_CAPTURE = -100;
    /**
     * Period of the status callback: five reports per second while recording.
     */
    private static final int STATUS_INTERVAL_MS = 200;

    private final AudioConfig2 config = new AudioConfig2();
    /**
     * Runs on the main looper, so onFailed reaches the listener on the main thread even when the
     * capture thread sends the error.
     */
    private final Handler main = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == ERROR_CAPTURE && callBack != null) {
                callBack.onFailed(ERROR_CAPTURE, "audio capture failed");
            }
            return true;
        }
    });
    private final Runnable statusTask = new Runnable() {
        @Override
        public void run() {
            // The task stops reposting itself once recording ends or the capture is gone, even if
            // stop's removeCallbacks missed a pending run.
            if (capture != null && recording) {
                if (callBack != null) {
                    callBack.onGetRecordStatus(capture.getRecTime());
                }
                main.postDelayed(this, STATUS_INTERVAL_MS);
            }
        }
    };
    private CallBack callBack;
    private AudioCaptureThread capture;
    private Recorder recorder;
    /**
     * Levels run 0–100 and are divided by 50 into a gain: 50 gives 1.0, 100 gives 2.0, 0 mutes.
     */
    private int micFactor = 50;
    private int appFactor = 50;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private int nsLevel;
    private boolean recording;
    private boolean paused;

    /**
     * @param sampleRate  Hz
     * @param bitPerSample 8 or 16
     * @param channels    1 or 2
     * @param bitrate     of the encoded file, bits per second
     */
    public AudioRecord(int sampleRate, int bitPerSample, int channels, int bitrate) {
        config.setSampleRate(sampleRate);
        config.setBitDepth(bitPerSample);
        config.setChannels(channels);
        // The encoded channel count follows the captured one.
        config.setEncodeChannels(channels);
        config.setBitrate(bitrate);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** The microphone level, 0 to 100 (50 keeps it as captured). */
    public void setMICFactor(int factor) {
        // Out-of-range values are clamped, so 150 becomes 100, a gain of 2.0.
        micFactor = Math.max(0, Math.min(100, factor));
        if (capture != null) {
            capture.setMicVolume(micFactor / 50.0);
        }
    }

    /** The device playback level, 0 to 100 (50 keeps it as captured). */
    public void setAppFactor(int factor) {
        appFactor = Math.max(0, Math.min(100, factor));
        if (capture != null) {
            capture.setProjectionVolume(appFactor / 50.0);
        }
    }

    /** The voice filter of the recording. */
    public void setFilterType(MusicFilterType type) {
        // A null type falls back to the normal filter instead of reaching the recorder.
        filterType = type == null ? MusicFilterType.MUSIC_FILTER_NORMAL : type;
        if (recorder != null) {
            recorder.setMusicFilter(filterType);
        }
    }

    /** The noise suppression level asked for (0 for none); kept with the recording settings. */
    public void setNsLevel(int level) {
        nsLevel = Math.max(0, level);
    }

    public int getNsLevel() {
        return nsLevel;
    }

    /**
     * Starts recording into path.
     *
     * @throws IllegalStateException when already recording
     */
    public void startRecording(Context context, String path, int audioSource, MediaProjection projection) {
        if (recording) {
            // A second start would replace the running recorder and capture, so it is refused.
            throw new IllegalStateException("already recording");
        }
        recorder = new Recorder();
        recorder.configure(config);
        recorder.setSourceType(audioSource);
        recorder.setMusicFilter(filterType);
        capture = new AudioCaptureThread();
        capture.setHandler(main);
        capture.setMicVolume(micFactor / 50.0);
        capture.setProjectionVolume(appFactor / 50.0);
        // PCM callbacks are passed straight through, on the capture thread, not the main one.
        capture.setDataCallback(new PcmDataCallback() {
            @Override
            public void onMicData(short[] data, int length) {
                if (callBack != null) {
                    callBack.onMICData(data, length);
                }
            }

            @Override
            public void onPlaybackData(short[] data, int length) {
                if (callBack != null) {
                    callBack.onAppData(data, length);
                }
            }
        });
        capture.configure(config, audioSource, projection);
        capture.setRecorder(recorder);
        // The recorder starts on the file before capture begins, so the first PCM has a recorder
        // to go to.
        recorder.startRecord(context, path);
        capture.startCapture();
        recording = true;
        paused = false;
        if (callBack != null) {
            callBack.onRecordStart();
        }
        // The first status report comes one interval after start.
        main.postDelayed(statusTask, STATUS_INTERVAL_MS);
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPasuing() {
        return paused;
    }

    public boolean pauseRecord() {
        if (!recording || paused || capture == null) {
            return false;
        }
        // paused follows the capture's answer, so a failed pause leaves the recording running and
        // returns false.
        paused = capture.pauseRecorder();
        return paused;
    }

    public boolean continueRecord() {
        if (!recording || !paused || capture == null) {
            return false;
        }
        // paused is cleared only when resuming succeeds.
        if (capture.resumeRecorder()) {
            paused = false;
            return true;
        }
        return false;
    }

    /** Switches to another audio source while recording; false when not recording. */
    public boolean swtichAudioSource(int audioSource, MediaProjection projection) {
        // capture is non-null only between startRecording and stop.
        if (capture == null) {
            return false;
        }
        capture.switchCaptureMode(audioSource, projection);
        return true;
    }

    /** Stops and finishes the file. */
    public void stop() {
        // Removing the task first stops status reports racing the teardown.
        main.removeCallbacks(statusTask);
        if (capture != null) {
            capture.stopCapture();
            capture = null;
        }
        if (recorder != null) {
            recorder.stopRecording();
            recorder.release();
            recorder = null;
        }
        // onRecordEnd fires only if a recording was running, so calling stop twice or before start
        // reports nothing.
        boolean wasRecording = recording;
        recording = false;
        paused = false;
        if (wasRecording && callBack != null) {
            callBack.onRecordEnd();
        }
    }
}
