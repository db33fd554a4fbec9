/*
 * Walks the recorder through its jobs from start to finish. setUp calls
 * RecorderScreen.device(true) before every test, and restoreConfig puts the shared
 * CameraConfiguration back to cameraUIType 0 with merging on. recordSegment replays one segment as
 * the engine reports it, then adds the probed clip to the view model's list and sets
 * currentDuration by hand, so completeRecording sees the segments a real session leaves. Results
 * are read from the activity's fields, its result code and intent, and the files left in the
 * recording folder.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Size;
import android.view.View;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.models.internal.InternalAEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.api.RecorderConfig;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.api.manager.CameraConfiguration;
import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.lite.api.SdkEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.settings.AppSettings;
import com.velvaro.makerpower.home.HomeTool;
import net.diflib.videomaker.Samples;
import config.AppConfig;

/**
 * The recorder's jobs, opened as Home opens it (HomeMenuDispatcher: camera, slow motion) or as the AE tool
 * does (SdkEntry.recordAE). The engine's reports come through RecorderActivity.RecorderCallback,
 * which the test calls where the camera would; the recorder writes no file here, so each segment
 * is the sample video put where the recording goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {
    /**
     * The configuration comes from the AppConfig singleton, so a change made by one test would
     * carry over to the next unless restoreConfig undoes it.
     */
    private final CameraConfiguration config = AppConfig.get().getCameraConfiguration();

    @Before
    public void setUp() {
        RecorderScreen.device(true);
    }

    @After
    public void restoreConfig() {
        RecorderScreen.close();
        config.cameraUIType = 0;
        config.enableMultiMerge = true;
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due without moving the clock; delayed tasks
        // need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecorderActivity openFromHome() {
        return RecorderScreen.fromHome(HomeTool.CAMERA);
    }

    /** A recorded clip as the recorder reads it from its file (the sample video as the segment). */
    private static MediaObject clip(String name) throws Exception {
        return new MediaObject(Samples.video(new File(AppDirectories.getSubDir(), name)));
    }

    /** One segment as the user records it: start, the engine's progress, stop, the engine's end. */
    private static void recordSegment(RecorderActivity activity, MediaObject probed, int lengthMs) {
        // The order follows a real take: start, mark as recording, one progress report of
        // lengthMs, stop without finishing, then the engine's end report.
        activity.startRecordingWithCheck();
        activity.setRecordingState(true);
        activity.recordCallback.onGetRecordStatus(lengthMs, 0, 0);
        activity.stopRecording(false);
        activity.recordCallback.onRecordEnd(1, "");
        // The clip joins the view model's list, and currentDuration is set by hand to recordedMs
        // plus lengthMs, so the recorder's length checks see the new total.
        activity.cameraViewModel.getMediaList().getValue().add(probed);
        activity.currentDuration = activity.recordedMs + lengthMs;
    }

    @Test
    public void oneSegmentIsHandedBackAsTheVideo() throws Exception {
        RecorderActivity activity = openFromHome();
        MediaObject segment = clip("one.mp4");
        recordSegment(activity, segment, 1500);
        // After a full segment the recorder is no longer recording and has not been told to finish
        // on its own.
        assertFalse(activity.recording);
        assertFalse(activity.recordCallback.autoFinish);

        activity.completeRecording();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // With a single segment there is nothing to join, so the segment's own path is handed back
        // and its file is kept.
        assertEquals(segment.getMediaPath(), activity.outputPath);
        assertTrue(new File(segment.getMediaPath()).exists());
    }

    @Test
    public void segmentsGoToTheEngineToBeMergedIntoANewFile() throws Exception {
        RecorderActivity activity = openFromHome();
        recordSegment(activity, clip("a.mp4"), 1200);
        recordSegment(activity, clip("b.mp4"), 1300);
        // outputPath is cleared so that the not-null check below proves completeRecording chose a
        // new target.
        activity.outputPath = null;

        activity.completeRecording();
        // Idling lets the join run and report its end on the main thread.
        idle();
        // ExportUtils.fastExport got a new target in the recording folder; the engine can't encode
        // here and ends the join with its failure event: the first segment is handed back, the
        // others are dropped.
        assertNotNull(activity.outputPath);
        assertTrue(activity.outputPath.startsWith(AppDirectories.getSubDir()));
        assertTrue(activity.isFinishing());
        assertTrue(new File(AppDirectories.getSubDir(), "a.mp4").exists());
        assertFalse(new File(AppDirectories.getSubDir(), "b.mp4").exists());
    }

    @Test
    public void withoutMergingTheSegmentsAreHandedBackApart() throws Exception {
        // With merging off, the segments are handed back as they are: RESULT_OK, no single output
        // path, and the segment files stay on disk.
        config.enableMultiMerge = false;
        RecorderActivity activity = openFromHome();
        recordSegment(activity, clip("c.mp4"), 1200);
        recordSegment(activity, clip("d.mp4"), 1300);

        activity.completeRecording();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(activity.outputPath);
        assertTrue(new File(AppDirectories.getSubDir(), "c.mp4").exists());
    }

    @Test
    public void shortMvStopsItselfAfterFifteenSeconds() {
        config.cameraUIType = 3;
        RecorderActivity activity = openFromHome();
        // recordType is already 100 before any pick. Choosing entry 0 keeps it there and sets a
        // 15000 ms limit.
        assertEquals(100, activity.recordType);
        // the mode picker offers MV 15 s, video and photo; the user picks MV
        assertEquals(3, activity.menuFragment.photoMenuView.items.size());
        activity.menuFragment.photoMenuView.select(0);
        assertEquals(100, activity.recordType);
        assertEquals(15000, activity.maxDuration);

        activity.startRecordingWithCheck();
        activity.setRecordingState(true);
        activity.recordCallback.setAutoFinish(false);
        activity.recordCallback.onGetRecordStatus(14000, 0, 0);
        // 14000 ms lies under the 15000 ms limit, so it is stored as the current length.
        assertEquals(14000, activity.currentDuration);
        assertFalse(activity.recordCallback.autoFinish);
        activity.recordCallback.onGetRecordStatus(15001, 0, 0);
        // past the limit the recorder stops and finishes by itself
        assertTrue(activity.recordCallback.autoFinish);
        // The 15001 report is over the limit, so it sets autoFinish and is not stored, leaving
        // currentDuration at 14000.
        assertEquals(14000, activity.currentDuration);
    }

    @Test
    public void countdownShowsTheSecondsThenRecords() throws Exception {
        RecorderActivity activity = openFromHome();
        activity.startCountdown(3);
        // The countdown first loads its tick sound and waits with isMusicLoading set.
        assertTrue(activity.isMusicLoading);
        // the engine's player reports the tick sound ready
        idle();
        assertEquals("3", activity.waitingText.getText().toString());
        // Each second of looper time takes one off the count: 3 at the start, 2 after 1000 ms, and
        // recording has not begun yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", activity.waitingText.getText().toString());
        assertNull(activity.outputPath);
        // Two more seconds finish the three-second count. The text hides, the tick sound is
        // released, and the recording starts with a path in the recording folder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, activity.waitingText.getVisibility());
        assertFalse(activity.isMusicLoading);
        assertNull(activity.virtualAudio);
        assertTrue(activity.outputPath.startsWith(AppDirectories.getSubDir()));
    }

    @Test
    public void photoIsHandedBackAsItsPath() {
        RecorderActivity activity = openFromHome();
        // the mode picker offers video and photo; the user picks photo
        activity.menuFragment.photoMenuView.select(1);
        // Entry 1 picks photo, which sets recordType 102 and turns on countdown mode.
        assertEquals(102, activity.recordType);
        assertTrue(activity.isCountdownMode);
        // The picture is taken with the ratio the view model currently holds.
        activity.takePicture(activity.cameraViewModel.getRatioType().getValue());
        activity.recordCallback.onScreenShot(1, "/sdcard/DCIM/shot.jpg");

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picture's path comes back as the result intent's extra with RESULT_OK, and the
        // recorder closes.
        assertEquals("/sdcard/DCIM/shot.jpg", result.getStringExtra(""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPhotoSaysSoAndStays() {
        RecorderActivity activity = openFromHome();
        // The record type is set through the menu's listener, as the mode picker would set it.
        activity.menuFragment.listener.setRecordType(102);
        activity.recordCallback.onScreenShot(0, null);
        assertEquals(activity.getString(R.string.vecamera_take_photo_failed), ShadowToast.getTextOfLatestToast());
        // A status of 0 with no path shows the failure toast and leaves the recorder open for
        // another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void slowMotionOnACameraWithoutItIsRefused() {
        // Unlike the high-speed tests, no rearCamera modes are registered first. Slow motion is
        // still flagged on the view model, but the recorder shows the not-supported toast and
        // closes.
        RecorderActivity activity = RecorderScreen.fromHome(HomeTool.SLOW_MOTION);
        assertTrue(activity.cameraViewModel.slowMotion);
        assertEquals(activity.getString(R.string.vecamera_device_not_support_slow_motion),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aeTemplateRecordingOpensTheTemplatePanelWhenTheCameraIsReady() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        net.dalrivio.publik.model.particle.AETemplateInfo template = new net.dalrivio.publik.model.particle.AETemplateInfo();
        template.setName("rain");
        // recordAE only starts an intent from the host activity; the recorder is then built from
        // that intent.
        SdkEntry.recordAE(host, template, 621);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), intent.getComponent().getClassName());

        RecorderActivity activity = RecorderScreen.open(intent);
        assertEquals(4, activity.uiType);
        assertEquals(621, activity.requestType);
        assertEquals(4, (int) activity.cameraViewModel.getRatioType().getValue());
        // The template panel is held back while showFunctionPending is set.
        assertTrue(activity.showFunctionPending);
        // onPrepared clears the pending flag, and after idling the template fragment is attached.
        activity.recordCallback.onPrepared(1, "");
        idle();
        assertFalse(activity.showFunctionPending);
        assertNotNull(activity.templateFragment);
        assertTrue(activity.templateFragment.isAdded());
    }

    @Test
    public void aeTemplateLimitsTheRecordingToItsLengthAndBringsItsMusic() {
        RecorderActivity activity = openFromHome();
        InternalAEFragmentInfo fragment = new InternalAEFragmentInfo();
        fragment.setDuration(8f);
        fragment.setTrimStart(0.5f);
        net.dalrivio.camera.model.AETemplateInfo template = new net.dalrivio.camera.model.AETemplateInfo();
        template.setName("rain");
        template.setAEFragmentInfo(false, fragment);
        Music music = BaseVirtual.createMusic(new File(AppDirectories.getSubDir(), "rain.mp3").getPath());
        music.setTimeRange(1f, 9f);
        template.setMusic(music);

        // as a template page applies it (the template panel's like lookup runs a hidden query)
        activity.cameraViewModel.getTemplate().setValue(template);
        idle();
        // untrimmed: to the template's end, 8 s less the 0.5 s head
        assertEquals(7500, activity.maxDuration);
        // The template's music is published as the recorder's music.
        assertEquals(music, activity.cameraViewModel.getMusicLive().getValue());

        activity.startRecordingWithCheck();
        // the template plays its own music: the recorder doesn't move its trim
        assertEquals(1f, music.getTrimStart(), 1e-6f);
    }

    @Test
    public void slowMotionRecordsWithTheCamerasHighSpeedMode() throws Exception {
        // A single rear-camera mode: 1280 by 720 at 120 fps.
        RecorderScreen.rearCamera(new int[]{1280, 720, 120});
        RecorderActivity activity = RecorderScreen.fromHome(HomeTool.SLOW_MOTION);
        assertFalse(activity.isFinishing());
        assertEquals(120, activity.cameraViewModel.fps);
        assertFalse(activity.cameraViewModel.getFaceFront().getValue());
        // The 1280 by 720 mode shows up as a 720 by 1280 preview, with width and height swapped.
        assertEquals(new Size(720, 1280), activity.cameraViewModel.previewSize);
        assertEquals(4, (int) activity.cameraViewModel.getRatioType().getValue());
        // The touch view is hidden while recording in slow motion.
        assertEquals(View.GONE, activity.touchView.getVisibility());
        RecorderConfig recorder = RecorderManager.getInstance().getSettings();
        assertEquals(120, recorder.getVideoFrameRate());
        // The encoder takes the mode's 120 fps and a bitrate of 2500 times
        // AppSettings.getMinSize().
        assertEquals(AppSettings.getMinSize() * 2500, recorder.getVideoBitrate());
    }

    @Test
    public void slowMotionSettingsOfferTheCamerasModesAndApplyThePickedOne() throws Exception {
        // Three modes are offered: 1280x720 at 120 and at 240 fps, and 1920x1080 at 120 fps. The
        // panel shows only the frame rates and sizes among these.
        RecorderScreen.rearCamera(new int[]{1280, 720, 120}, new int[]{1280, 720, 240}, new int[]{1920, 1080, 120});
        RecorderActivity activity = RecorderScreen.fromHome(HomeTool.SLOW_MOTION);
        activity.showSettingPanel();
        // 60 ms of looper time lets the panel's show run before its view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        View settings = activity.settingFragment.getView();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rbFps_120).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rbFps_240).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rbFps_480).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fpsLayout).getVisibility());
        // Two size buttons are shown and rbSize_0 is hidden, in line with the two sizes among the
        // modes.
        assertEquals(View.GONE, settings.findViewById(R.id.rbSize_0).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rbSize_2).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rbSize_3).getVisibility());

        // 240 fps, which the camera offers at 720p, the size already picked (a mismatch would be
        // mended with a toast made from null text, which Robolectric's Toast refuses)
        assertEquals(R.id.rbSize_2, activity.settingFragment.sizeGroup.getCheckedRadioButtonId());
        settings.findViewById(R.id.rbFps_240).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // Picking 240 fps keeps rbSize_2 checked, so no size change is needed.
        assertEquals(R.id.rbSize_2, activity.settingFragment.sizeGroup.getCheckedRadioButtonId());

        // Closing the panel applies the picks: the frame rate becomes 240, the preview stays 720
        // by 1280, and the panel is hidden.
        settings.findViewById(R.id.ivGone).performClick();
        idle();
        assertEquals(240, activity.cameraViewModel.fps);
        assertEquals(new Size(720, 1280), activity.cameraViewModel.previewSize);
        assertEquals(View.GONE, activity.findViewById(R.id.functionFragment).getVisibility());
    }
}
