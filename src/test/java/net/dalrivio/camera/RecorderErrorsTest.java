/*
 * Opens RecorderActivity through the RecorderScreen helper, with or without storage room, and
 * drives it the way the engine and the user would. The tests call its record callback directly
 * with result codes, press back and volume keys, and change its view model. Outcomes are read from
 * the latest toast, isFinishing, and outputPath, which stays null when no recording is started.
 * RecorderScreen.close runs after each test so the next one opens a new recorder.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alvaza.models.MediaObject;

import com.velvaro.makerpower.home.HomeTool;
import net.diflib.videomaker.Samples;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.utils.AppDirectories;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * What the recorder does when the device or the user says no: no room, a camera that fails or is
 * refused, a missing microphone, back with a panel open, a segment taken back, the length limit
 * and the volume keys.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderErrorsTest {
    /**
     * Sets whether the device reports room for recording, then opens the recorder the way home's
     * camera option does.
     */
    private RecorderActivity open(boolean room) {
        RecorderScreen.device(room);
        return RecorderScreen.fromHome(HomeTool.CAMERA);
    }

    /** A recorded clip as the recorder reads it from its file (the sample video as the segment). */
    private static MediaObject clip(String name) throws Exception {
        // The clip's file is the sample video written into the recorder's sub directory, so
        // deleting a segment has a real file to remove.
        return new MediaObject(Samples.video(new File(AppDirectories.getSubDir(), name)));
    }

    @After
    public void tearDown() {
        RecorderScreen.close();
    }

    @Test
    public void withoutRoomNothingIsRecorded() {
        RecorderActivity activity = open(false);
        // Without room the check only toasts and never sets an output path.
        activity.startRecordingWithCheck();
        assertEquals(activity.getString(R.string.sd_not_enough_record), ShadowToast.getTextOfLatestToast());
        assertNull(activity.outputPath);
    }

    @Test
    public void cameraThatFailsToOpenClosesTheRecorder() {
        RecorderActivity activity = open(true);
        // The callback is called directly, as the engine would call it. For -400 the recorder
        // shows the device error and starts finishing at once, with recording not started.
        activity.recordCallback.onCamera(-400, "");
        assertFalse(activity.isRecordingStarted);
        assertEquals(activity.getString(R.string.vecamera_device_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCameraClosesTheRecorderAMomentLater() {
        RecorderActivity activity = open(true);
        // For -2 the toast appears at once, but finishing waits for posted work: it has happened
        // once the looper has advanced 100 ms.
        activity.recordCallback.onCamera(-2, "");
        assertEquals(activity.getString(R.string.vecamera_permission_alert_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void engineRefusingThePermissionDropsTheRecording() {
        RecorderActivity activity = open(true);
        activity.startRecordingWithCheck();
        // A permission failure after recording has started clears outputPath back to null, shows
        // the camera permission error and closes the screen.
        activity.recordCallback.onPermissionFailed(-101, "");
        assertNull(activity.outputPath);
        assertEquals(activity.getString(R.string.permission_camera_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingMicrophoneIsReportedAndItsBeginIgnored() {
        RecorderActivity activity = open(true);
        // -3 reports the missing microphone and sets suppressNextBegin. The next onRecordBegin
        // clears the flag. Any other code, here -16, gets the generic error text formatted with
        // the code.
        activity.recordCallback.onRecordFailed(-3, "");
        assertEquals(activity.getString(R.string.vecamera_permission_audio_error_p_allow), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.recordCallback.suppressNextBegin);
        activity.recordCallback.onRecordBegin(1, "");
        assertFalse(activity.recordCallback.suppressNextBegin);

        activity.recordCallback.onRecordFailed(-16, "");
        assertEquals(activity.getString(R.string.vecamera_error_code, -16), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheOpenPanelFirstThenTheRecorder() {
        RecorderActivity activity = open(true);
        // Idled so the panel is actually shown before back is pressed.
        activity.showBeautyPanel();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back only hides the function panel (GONE) and leaves the recorder open. The
        // second finishes it and also sets the activity's own finishing flag.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.functionFragment).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(activity.finishing);
    }

    @Test
    public void deletingTakesTheLastSegmentAndItsFileAway() throws Exception {
        RecorderActivity activity = open(true);
        MediaObject first = clip("first.mp4");
        MediaObject second = clip("second.mp4");
        // Clips are added to the list inside the LiveData without setValue, so observers are not
        // notified; deleteLastClip works on this list.
        activity.cameraViewModel.getMediaList().getValue().add(first);
        activity.cameraViewModel.getMediaList().getValue().add(second);

        activity.deleteLastClip();
        assertEquals(1, activity.cameraViewModel.getMediaList().getValue().size());
        // Only the last segment's file is removed; the earlier one stays on disk.
        assertFalse(new File(second.getMediaPath()).exists());
        assertTrue(new File(first.getMediaPath()).exists());

        // Once the last clip is gone the music trim offset goes back to 0.
        activity.musicTrimOffset = 4000;
        activity.deleteLastClip();
        assertEquals(0, activity.cameraViewModel.getMediaList().getValue().size());
        assertEquals(0, activity.musicTrimOffset);
    }

    @Test
    public void videoStopsItselfAtTheChosenLength() {
        RecorderActivity activity = open(true);
        // The menu's value of 101 is applied as a maxDuration of 60000 ms.
        activity.menuFragment.updateMaxDuration(101);
        assertEquals(60000, activity.maxDuration);
        activity.startRecordingWithCheck();
        // The recording state and autoFinish are set by hand so the status callbacks below start
        // from a recording that has not yet finished itself.
        activity.setRecordingState(true);
        activity.recordCallback.setAutoFinish(false);
        // 59000 ms is under the 60000 limit, so autoFinish stays off. 60001 is past it and turns
        // autoFinish on, while currentDuration keeps 59000, the last status within the limit.
        activity.recordCallback.onGetRecordStatus(59000, 0, 0);
        assertFalse(activity.recordCallback.autoFinish);
        activity.recordCallback.onGetRecordStatus(60001, 0, 0);
        assertTrue(activity.recordCallback.autoFinish);
        assertEquals(59000, activity.currentDuration);
    }

    @Test
    public void volumeKeyRecordsOnlyWhenTheSettingAllowsIt() {
        RecorderActivity activity = open(true);
        // With the setting off, volume up starts nothing. With it on, the key is consumed (true)
        // and the output path is placed under the recorder's sub directory.
        activity.cameraViewModel.getVolumeKeyEnabled().setValue(false);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(activity.outputPath);

        activity.cameraViewModel.getVolumeKeyEnabled().setValue(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.outputPath.startsWith(AppDirectories.getSubDir()));
    }

    @Test
    public void interruptedPermissionRequestStartsNoRecording() {
        RecorderActivity activity = open(true);
        // Permissions are denied so that startRecordingWithCheck has to ask before recording.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        activity.startRecordingWithCheck();
        // the request is interrupted: the system answers with empty arrays
        activity.onRequestPermissionsResult(activity.permissionRequestCode, new String[0], new int[0]);
        // An empty permission result starts no recording.
        assertNull(activity.outputPath);
    }
}
