/*
 * Lists what the recorder's control panel asks of the camera screen. The panel reads the menu mode
 * and whether shooting can go on, and reports each button press as a call. The screen that
 * implements it does the shooting, the countdown and the file handling.
 */
package net.pelvovik.fragment.recorder;

/** The camera screen as its control panel drives it. */
public interface RecorderMenuListener {

    /** 0: photo and video, 1: video only, 2: photo only. */
    int getMenuStatue();

    /** Starts (after the countdown) or stops a shot: a photo when {@code photo}. */
    void onRecorder(boolean photo);

    /** The countdown before a shot, s (0: none). */
    void onDelay(int second);

    /** The recording speed (1 normal). */
    void onSpeed(double speed);

    void onBeauty();

    void onFilter();

    void onMusic();

    void onDeleteMusic();

    void onFlash();

    void onFlashModeClick();

    void checkFlashMode();

    void onSwitch();

    void onSwitchCameraButtonClick();

    /** Removes the shot file {@code index}. */
    void onDeleteFile(int index);

    /** True when enough is shot to go on. */
    boolean isNext();

    void onNext();

    void onCancel();

    void onSure();
}
