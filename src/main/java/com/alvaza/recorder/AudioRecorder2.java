/*
 * Captures mono PCM audio from the camcorder microphone on its own thread and hands each buffer to
 * a listener. startRecording starts the AudioRecord and then this thread. run() reads buffers in a
 * loop while the running flag is set. It drops the first few counted buffers and forwards the rest
 * only while the listener reports that it is recording. stopRecording clears the flag, waits until
 * run() sets runEnded, then stops and releases the AudioRecord. The audioRecord object is also the
 * lock for the running flag and for that end handshake.
 */
package com.alvaza.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.utils.EditorLog;
import app.camera.ErrorLogger;

/**
 * A Thread subclass, so start() can be called only once per instance; a new recorder is needed for
 * each session.
 */
class AudioRecorder2 extends Thread {
    /**
     * Also used as the monitor that guards recording and runEnded and carries the wait/notify
     * between stopRecording and run().
     */
    private final AudioRecord audioRecord;
    private boolean recording = false;
    private AudioRecorderListener listener;
    /**
     * The minimum buffer size for the chosen rate and encoding; run() also uses it as the length
     * of its short array and as the read size.
     */
    private int bufferSize = 0;

    /**
     * Wall-clock milliseconds at which startRecording succeeded; it stays 0 if starting threw.
     */
    private long startTime = 0;
    private int sampleRate = 44100;
    /**
     * Counts loop passes made while the listener reports recording; run() resets it to 0.
     */
    private long frameIndex = 0;
    /**
     * Set on the first read to the samples elapsed since startTime, e.g. 250 ms at 44100 Hz gives
     * 250 * 44100 / 1000 = 11025.
     */
    private long sampleCount = 0;
    private long lastMarker = 0;
    /** Set under audioRecord by run() before its last notify, so a wait that starts late still sees it. */
    private boolean runEnded;

    /**
     * Writes under the audioRecord lock so the reader thread and stopRecording see the same value.
     */
    private void setRunning(Boolean isRunning) {
        synchronized (audioRecord) {
            this.recording = isRunning;
        }
    }

    public boolean isRunning() {
        boolean result;
        synchronized (audioRecord) {
            result = recording;
        }
        return result;
    }

    /**
     * Throws before any audio resource is opened when listener is null; an 8-bit depth selects
     * PCM_8BIT and any other depth selects PCM_16BIT.
     */
    public AudioRecorder2(com.alvaza.internal.AudioConfig2 config, AudioRecorderListener listener) {
        if (listener == null)
            throw new NullPointerException("AudioRecorder listener invalid.");

        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        if (config.getBitDepth() == 8) {
            audioEncoding = AudioFormat.ENCODING_PCM_8BIT;
        }

        this.bufferSize = AudioRecord.getMinBufferSize(
                config.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO,
                audioEncoding);
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                config.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO,
                audioEncoding,
                bufferSize);
        sampleRate = config.getSampleRate();
        this.listener = listener;
    }

    public interface AudioRecorderListener {
        void onRecordingChanged(boolean isRecording);

        void onAudioData(short[] buf, int readBytes);

        boolean isRecording();

        void onError();
    }

    /**
     * A RuntimeException from AudioRecord.startRecording is swallowed, and the thread is started
     * anyway with startTime left unchanged.
     */
    public void startRecording() {
        try {
            this.audioRecord.startRecording();
            startTime = System.currentTimeMillis();
        } catch (RuntimeException e) {
        }
        this.setRunning(true);
        this.start();
    }

    /**
     * Waits only if the loop is still running; the while guard rechecks runEnded after every
     * wakeup, and an interrupt ends the wait early.
     */
    public void stopRecording() {
        if (isRunning()) {
            this.setRunning(false);
            synchronized (audioRecord) {
                try {
                    while (!runEnded) audioRecord.wait();
                } catch (InterruptedException e) {
                }
            }
        }

        listener.onRecordingChanged(false);

        // The stop and release run after the reader thread has finished, so read() is not called
        // on a released AudioRecord once the wait completed.
        if (this.audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    @Override
    public void run() {
        short[] buf = new short[bufferSize];

        // Wakes any thread waiting on audioRecord; stopRecording's loop rechecks runEnded and
        // waits again.
        synchronized (audioRecord) {
            audioRecord.notifyAll();
        }

        // Listeners see "not recording" until the first buffer is actually forwarded.
        listener.onRecordingChanged(false);
        boolean isFirstFrame = true;

        int readBytes = 0;
        frameIndex = 0;

        // buffers recorded before this index are not passed on
        int startEffectiveIndex = 3;

        while (isRunning()) {
            try {
                long start;
                long stop;
                // Only the first counted pass also computes sampleCount from the time since
                // startTime.
                if (frameIndex == 0) {
                    start = System.currentTimeMillis();
                    readBytes = this.audioRecord.read(buf, 0, bufferSize);
                    stop = System.currentTimeMillis();
                    sampleCount = (long) (int) (System.currentTimeMillis() - startTime) * sampleRate / 1000L;
                } else {
                    start = System.currentTimeMillis();
                    readBytes = this.audioRecord.read(buf, 0, bufferSize);
                    stop = System.currentTimeMillis();
                }

                // a read that returns in less than half of its audio length skips more buffers
                if ((stop - start) < ((long) readBytes * 1000 / (long) sampleRate) / 2) {
                    // Example: 4096 samples at 44100 Hz are 4096 * 1000 / 44100 = 92 ms of audio,
                    // so the threshold is 46 ms; a read that returns in 10 ms raises the skip to 5
                    // buffers for the rest of this run.
                    startEffectiveIndex = 5;
                }

                // A read of zero or a negative error code clears the running flag so the loop ends
                // after this pass; onError fires only when this happens before any pass was
                // counted.
                if (readBytes <= 0) {
                    String errorMsg = frameIndex + "Read PCM data failed! result = " + readBytes;
                    LogUtil.e("AudioRecorder", errorMsg);
                    setRunning(false);
                    listener.onRecordingChanged(false);
                    if (frameIndex == 0) {
                        listener.onError();
                    }
                }
            } catch (Exception e) {
                // An exception reports onError whatever the frame index, but the running flag is
                // left set, so the loop keeps going.
                String msg = "AudioRecorder" + "Read PCM data failed! result = " + readBytes;
                listener.onRecordingChanged(false);
                listener.onError();
                ErrorLogger.log(msg);
                EditorLog.log("AudioRecorder", msg);
            }
            boolean isRecording = listener.isRecording();
            if (isRecording) {
                // Index 0 is never forwarded; with a skip of 3, counted passes 0 to 2 are dropped,
                // and pass 3 is the first one forwarded and the only one that fires
                // onRecordingChanged(true).
                if ((frameIndex != 0) && frameIndex >= (long) startEffectiveIndex) {
                    if (isFirstFrame) {
                        listener.onRecordingChanged(true);
                        isFirstFrame = false;
                    }
                    listener.onAudioData(buf, readBytes);
                }
                frameIndex++;
            }

            // Gives other threads a chance to run between reads.
            Thread.yield();
        }

        // runEnded is set under the lock before notifyAll, so a stopRecording that begins waiting
        // late still sees it and returns.
        synchronized (audioRecord) {
            runEnded = true;
            audioRecord.notifyAll();
        }
    }
}
