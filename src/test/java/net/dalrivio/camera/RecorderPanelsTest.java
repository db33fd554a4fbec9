/*
 * Robolectric tests of RecorderActivity as Home opens it: each test opens or feeds one panel,
 * clicks its views, then checks the activity's view models, the recorder settings, or whether the
 * shared panel frame is showing. Panels are added by fragment transactions and LiveData changes
 * may post work, so most steps drain the main looper with idle() before asserting. setUp prepares
 * the device before opening the screen, and tearDown closes it so each test starts a fresh
 * activity.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;

import com.velvaro.makerpower.home.HomeTool;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.fragment.BeautyFragment;
import net.dalrivio.camera.fragment.BeautyFragmentNew;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.SoundItem;
import net.dalrivio.camera.utils.AppDirectories;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/**
 * The recorder's panels, opened from its menu on the screen Home starts: settings, delay, beauty,
 * stickers, music and the filter the panels hand to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderPanelsTest {
    /**
     * A new activity for each test, opened in setUp and closed in tearDown.
     */
    private RecorderActivity activity;

    @Before
    public void setUp() {
        // The device is set up before fromHome opens the screen; setUp keeps that order.
        RecorderScreen.device(true);
        activity = RecorderScreen.fromHome(HomeTool.CAMERA);
    }

    /**
     * Robolectric queues posted main-thread work until the looper is idled, so a panel shown or a
     * value set only takes effect after this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The one frame that hosts every panel; a GONE frame is how these tests see that a panel
     * closed.
     */
    private View panel() {
        return activity.findViewById(R.id.functionFragment);
    }

    @After
    public void tearDown() {
        RecorderScreen.close();
    }

    @Test
    public void squareRatioRestartsTheCameraSquareWithTheWhiteBalance() {
        // The camera is reported open and the white balance set to 5 first, so the restart at the
        // square ratio can be checked to keep that value.
        activity.recordCallback.onCamera(1, "");
        activity.cameraViewModel.getWhiteBalance().setValue(5);
        activity.showSettingPanel();
        idle();
        // Choosing rb11 gives ratio type 1 and a preview aspect of 1.0, meaning width equals
        // height.
        activity.settingFragment.getView().findViewById(R.id.rb11).performClick();
        idle();

        assertEquals(1, (int) activity.cameraViewModel.getRatioType().getValue());
        assertEquals(1.0, activity.previewLayout.getAspectRatio(), 1e-6);
        // After the restart, the recorder's settings carry the earlier white balance of 5 and a
        // frame rate of 30.
        RecorderConfig recorder = RecorderManager.getInstance().getSettings();
        assertEquals(5, recorder.getWhiteBalance());
        assertEquals(30, recorder.getVideoFrameRate());

        activity.settingFragment.getView().findViewById(R.id.ivGone).performClick();
        idle();
        assertEquals(View.GONE, panel().getVisibility());
    }

    @Test
    public void delayPanelStartsTheCountdownAndLimitsTheRecording() {
        // The 10000 passed here is what the confirm stores as maxDuration, in the same units.
        activity.showDelayPanel(10000);
        idle();
        assertEquals(View.VISIBLE, panel().getVisibility());
        // The click's effects happen at once: no idle runs before the duration, the music-loading
        // flag, the 3 second countdown and the closed frame are read.
        activity.delayFragment.getView().findViewById(R.id.ivSure).performClick();

        assertEquals(10000, activity.maxDuration);
        assertTrue(activity.isMusicLoading);
        assertEquals(3, activity.countdownSeconds);
        assertEquals(View.GONE, panel().getVisibility());
    }

    @Test
    public void beautyPanelHandsTheThinFaceValueToTheCamera() {
        activity.showBeautyPanel();
        idle();
        activity.beautyFragment.thinFaceButton.performClick();
        // The thin-face value is the applied value over 100: 70 becomes 0.7 in the beauty
        // LiveData.
        activity.beautyFragment.applyBeautyValue(70);
        assertEquals(0.7f, activity.beautyViewModel.getBeautyLive().getValue().thin_face, 1e-6f);

        // Reset puts thin face back to 0 without a looper idle.
        activity.beautyFragment.onReset();
        assertEquals(0f, activity.beautyViewModel.getBeautyLive().getValue().thin_face, 1e-6f);
        activity.beautyFragment.getView().findViewById(R.id.btnTempClose).performClick();
        assertEquals(View.GONE, panel().getVisibility());
    }

    @Test
    public void chosenStickerGoesOnTheFacesAndNoneTakesItOff() throws Exception {
        // The sticker is a folder under the backup directory whose config.json names it "cat"; the
        // camera model's sticker reports that name.
        File folder = new File(AppDirectories.getBackupDir(), "cat");
        folder.mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, "config.json"))) {
            writer.write("{\"version\":1,\"name\":\"cat\"}");
        }
        // as a sticker page selects it (the panel's like lookup runs a hidden query, so the
        // panel itself stays closed here)
        AETemplateInfo sticker = new AETemplateInfo();
        sticker.setDataPath(folder.getPath());
        // A selected template reaches the camera model at once, and setting null clears the
        // sticker.
        activity.stickerViewModel.selectedTemplate().setValue(sticker);
        assertEquals("cat", activity.cameraModel.getStickerLive().getValue().getName());

        activity.stickerViewModel.selectedTemplate().setValue(null);
        assertNull(activity.cameraModel.getStickerLive().getValue());
    }

    @Test
    public void musicPickedInThePanelGoesOnWhereTheLastSegmentStopped() {
        activity.onClickMusic();
        idle();
        // The song's file need not exist; only its trim range is checked.
        Music music = BaseVirtual.createMusic(new File(AppDirectories.getSubDir(), "song.mp3").getPath());
        music.setTimeRange(2f, 20f);
        // Picking a sound closes the panel, drops the fragment reference, and turns the no-music
        // flag off.
        activity.musicFragment.selectListener.onSoundSelected(new SoundItem(music));
        idle();
        assertNull(activity.musicFragment);
        assertEquals(View.GONE, panel().getVisibility());
        assertFalse(activity.cameraViewModel.getNoMusic().getValue());

        activity.startRecordingWithCheck();
        // The first start leaves the trim where the pick put it, at 2 s.
        assertEquals(2f, music.getTrimStart(), 1e-6f);
        activity.setRecordingState(true);
        // The engine reports 3000 ms recorded before the stop and the end of the segment.
        activity.recordCallback.onGetRecordStatus(3000, 0, 0);
        activity.stopRecording(false);
        activity.recordCallback.onRecordEnd(1, "");
        activity.startRecordingWithCheck();
        // The next start resumes the music after the recorded part: 2 s + 3000 ms = 5 s, while the
        // trim end stays at 20 s.
        assertEquals(5f, music.getTrimStart(), 1e-6f);
        assertEquals(20f, music.getTrimEnd(), 1e-6f);
    }

    @Test
    public void filterChosenBeforeTheCameraIsReadyIsAppliedWithItsStrength() {
        VisualFilterConfig lookup = new VisualFilterConfig("/sdcard/lut/warm.png");
        // The filter and its 0.4 strength are set before onPrepared; the config is stored at once,
        // and its strength is read only once the camera reports ready.
        activity.onFilterChanged(lookup, 2, "warm");
        activity.onIntensityChanged(0.4f);
        idle();
        assertEquals(lookup, activity.cameraViewModel.getFilterConfig().getValue());

        activity.recordCallback.onPrepared(1, "");
        idle();
        assertEquals(0.4f, activity.cameraViewModel.getFilterConfig().getValue().getDefaultValue(), 1e-6f);
    }

    @Test
    public void flashWorksOnTheRearCameraOnly() {
        // Flash starts disabled; after the flip and the engine's camera report, face-front is
        // false and flash is enabled.
        assertFalse(activity.menuFragment.flashMenu.isEnabled());
        activity.menuFragment.flipMenu.performClick();
        // the engine reports the camera it opened
        activity.recordCallback.onCamera(1, "");
        idle();
        assertFalse(activity.cameraViewModel.getFaceFront().getValue());
        assertTrue(activity.menuFragment.flashMenu.isEnabled());

        activity.menuFragment.flashMenu.performClick();
        // idleFor also moves the looper clock 50 ms ahead, so work delayed by up to that time runs
        // before the flash mode is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(RecorderCore.getFlashMode());
        assertTrue(activity.menuFragment.flashMenu.isSelected());
        activity.menuFragment.flashMenu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(RecorderCore.getFlashMode());
        assertFalse(activity.menuFragment.flashMenu.isSelected());
    }

    @Test
    public void pickedSpeedIsTheOneTheRecordingUses() {
        android.widget.RadioGroup speeds = activity.menuFragment.speedRadioGroup;
        ((android.widget.RadioButton) speeds.getChildAt(3)).performClick();
        // The fourth speed button gives 2.0 and marks the speed menu; the third gives 1.0 and
        // leaves it unmarked.
        assertEquals(2.0, activity.playbackSpeed, 1e-9);
        assertTrue(activity.menuFragment.speedMenu.isSelected());
        ((android.widget.RadioButton) speeds.getChildAt(2)).performClick();
        assertEquals(1.0, activity.playbackSpeed, 1e-9);
        assertFalse(activity.menuFragment.speedMenu.isSelected());
    }

    @Test
    public void templateTakesTheChosenEffectOff() {
        // as an effects page selects it, then a template page applies a template
        activity.effectsViewModel.getEffectLive().setValue(new EffectInfo());
        // Applying a template clears the chosen effect once the looper runs.
        activity.cameraViewModel.getTemplate().setValue(new AETemplateInfo());
        idle();
        assertNull(activity.effectsViewModel.getEffectLive().getValue());
    }

    @Test
    public void oldBeautyPanelClosesWithItsCloseButton() {
        // no screen opens this panel: it is shown in the recorder's panel frame as the others are
        BeautyFragment beauty = new BeautyFragment();
        // showFragment puts the old panel in the same frame, so its close button hides that frame.
        activity.showFragment(beauty);
        idle();
        beauty.getView().findViewById(R.id.btnBeautyClose).performClick();
        assertEquals(View.GONE, panel().getVisibility());
    }

    @Test
    public void noneOnOneTabKeepsWhatTheOtherTabSetWhenComingBack() {
        activity.showBeautyPanel();
        idle();
        BeautyFragmentNew beauty = activity.beautyFragment;
        beauty.filterConfigButton.performClick();
        beauty.noneButton.performClick();
        beauty.filterLookupButton.performClick();
        beauty.noseWidthButton.performClick();
        // Three quarters of the seek bar's range sets nose width to 0.5 on the lookup tab.
        beauty.applyRangeProgress(beauty.beautyNewSeekBar.getMax() * 3 / 4);
        // Going back to the tab where None was pressed must not undo the nose width the other tab
        // set.
        beauty.filterConfigButton.performClick();
        assertEquals(0.5f, activity.beautyViewModel.getBeautyLive().getValue().nose_width, 1e-6f);
    }
}
