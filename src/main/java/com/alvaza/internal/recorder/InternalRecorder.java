/*
 * Wraps one MediaRecorder for microphone capture into a fixed file. recorder is non-null exactly
 * while recording, and all three methods are synchronized on the instance, so a start and a stop
 * from different threads cannot interleave. startRecording builds, configures and starts a fresh
 * recorder on every call, and stopRecording always releases it, so start, stop and start again
 * reuse the same file.
 */
package com.alvaza.internal.recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/** Records the microphone into an AAC (MPEG-4) file. */
public class InternalRecorder {
    private final File file;
    private MediaRecorder recorder;

    public InternalRecorder(File file) {
        this.file = file;
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /**
     * Starts recording into the file; nothing happens while already recording.
     *
     * @throws IOException when the recorder cannot be set up or started
     */
    public synchronized void startRecording() throws IOException {
        if (recorder != null) {
            return;
        }
        // The new recorder goes into the field only after start succeeds, so a failure leaves the
        // object not recording and ready to retry.
        MediaRecorder r = new MediaRecorder();
        try {
            // MediaRecorder needs this order: audio source, output format, encoder, output file,
            // then prepare and start.
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException e) {
            r.release();
            throw e;
        } catch (RuntimeException e) {
            // Runtime failures such as a busy microphone or an illegal state release the recorder
            // and are rethrown as IOException, so callers handle one exception type.
            r.release();
            throw new IOException("cannot start recording", e);
        }
        recorder = r;
    }

    /** Stops and closes the file; nothing happens when not recording. */
    public synchronized void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // Stopping right after start, with no data, fails; the file is then empty.
        } finally {
            // Release and clearing run in finally, so a failed stop still frees the recorder and
            // allows a new start.
            recorder.release();
            recorder = null;
        }
    }
}
