/*
 * Mutable settings holder whose public fields callers set directly before recording. The defaults
 * give a 9:16 recording with no time limits, 30 frames per second and a one-second key frame
 * interval. Clips are merged, nothing is saved to the album and sound stays on.
 */
package net.dalrivio.camera.api.manager;

/**
 * How the recorder is set up: its UI type, time limits, frame rate, output and audio.
 * <p>
 * UI type (cameraUIType): 0 and 2 record at 9:16, 1 at 1:1, 3 offers the 15 s MV mode, 4 and 5
 * record with an AE template.
 */
public class CameraConfiguration {
    public int cameraUIType = 0;
    /**
     * Limits of a normal recording, in seconds (0: none).
     */
    public int videoMaxTime = 0;
    public int videoMinTime = 0;
    /**
     * Limits of an MV recording, in seconds (max 0: 15 s).
     */
    public int cameraMVMaxTime = 0;
    public int cameraMVMinTime = 0;
    /**
     * Merge the recorded clips into one video.
     */
    public boolean enableMultiMerge = true;
    public boolean enableMultiRecordSaveToAlbum = false;
    public boolean isSaveToAlbum = false;
    public boolean audioMute = false;
    public boolean dafaultRearCamera = false;
    /**
     * Key frame interval of the recording, in seconds.
     */
    public int recordVideoKeyFrameTime = 1;
    public int recordVideoFrameRate = 30;

    /**
     * Only the frame rate has a getter; every other field is read directly.
     */
    public int getRecordVideoFrameRate() {
        return recordVideoFrameRate;
    }
}
