/*
 * Drives one MediaRecorder through prepare, start, stop and release, with the prepared and
 * recording flags guarding the order. After prepare, the recorder's input surface goes into a
 * constrained high-speed camera session, and createBurstRequests builds the request list that this
 * session repeats to feed both the preview and the recorder. release ends everything, and prepare
 * can follow it again.
 */
package recording;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.view.Surface;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

/**
 * Records the camera's picture to an MP4 file (H.264) through the system's MediaRecorder, for the
 * high frame rate (slow motion) path: the recorder's input surface and the burst requests feeding
 * it.
 */
public class VideoRecordHelper {
    private MediaRecorder recorder;
    private boolean prepared;
    private boolean recording;

    /**
     * Readies a recording of width x height at fps into path, the picture turned by orientation.
     *
     * @throws IOException when the file cannot be written
     */
    public void prepare(String path, int bitRate, int fps, int width, int height, int orientation) throws IOException {
        // Drops any previous recorder first, so prepare can be called again.
        release();
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: the video source before the output format, then the
        // file, the encoder settings and the size, then prepare. Calling them out of order throws
        // IllegalStateException.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(path);
        recorder.setVideoEncodingBitRate(bitRate);
        recorder.setVideoFrameRate(fps);
        recorder.setVideoSize(width, height);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOrientationHint(orientation);
        // If prepare throws, prepared stays false so start refuses to run, and the recorder stays
        // held until release.
        recorder.prepare();
        prepared = true;
    }

    /** The surface the camera writes the recorded picture to. */
    public Surface getInputSurface() {
        // Returns null when no recorder has been created.
        return recorder != null ? recorder.getSurface() : null;
    }

    /**
     * The repeating burst of the high-speed session, writing to the preview and to the recorder;
     * configurer adds the capture settings.
     */
    public List<CaptureRequest> createBurstRequests(CameraConstrainedHighSpeedCaptureSession session, Surface preview,
                                                   Consumer<CaptureRequest.Builder> configurer)
            throws CameraAccessException {
        CaptureRequest.Builder builder = session.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        builder.addTarget(preview);
        builder.addTarget(getInputSurface());
        if (configurer != null) {
            configurer.accept(builder);
        }
        // A high-speed session needs its one request expanded into a list like this, which is then
        // passed to captureBurst or setRepeatingBurst.
        return session.createHighSpeedRequestList(builder.build());
    }

    /**
     * @throws IOException when prepare has not succeeded
     */
    public void start() throws IOException {
        // A non-null recorder alone is not enough, because a failed prepare leaves the recorder
        // set but not prepared.
        if (recorder == null || !prepared) {
            throw new IOException("Video recorder not prepared");
        }
        recorder.start();
        recording = true;
    }

    public boolean isRecording() {
        return recording;
    }

    public void stop() {
        if (recorder != null && recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any frame was written: the file is left empty.
            }
        }
        // Cleared even when stop threw, so the helper never stays in the recording state.
        recording = false;
    }

    public void release() {
        // Stops first, since a recorder that is recording is stopped before release; afterwards
        // prepare must run again before start.
        stop();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        prepared = false;
    }
}
