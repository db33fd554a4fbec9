package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.api.manager.CameraConfiguration;
import net.dalrivio.camera.utils.AppDirectories;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import config.AppConfig;

/**
 * The recorder's jobs, opened as Home opens it (RecorderActivity.createIntent), with the engine's
 * callbacks (RecorderActivity.RecorderCallback) standing in for the camera's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {
    private final CameraConfiguration config = AppConfig.get().getCameraConfiguration();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(AppDirectories.getSubDir(), 200000, 200000, 200000);
        // the device's AVC encoder, which the engine's VideoConfig reads
        MediaCodecInfo.CodecProfileLevel baseline = new MediaCodecInfo.CodecProfileLevel();
        baseline.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        baseline.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
                        .setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{baseline})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build())
                .build());
        VideoConfig.checkEncoderProfile();
    }

    @After
    public void restoreConfig() {
        config.cameraUIType = 0;
        config.videoMinTime = 0;
        config.videoMaxTime = 0;
        config.enableMultiMerge = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A recorded clip as the engine leaves it (its probe is a stand-in, so the path is set here). */
    private static MediaObject clip(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        new File(path).createNewFile();
        MediaObject media = new MediaObject();
        Field field = MediaObject.class.getDeclaredField("mMediaPath");
        field.setAccessible(true);
        field.set(media, path);
        return media;
    }

    @Test
    public void segmentsAreRecordedAndMergedOnComplete() throws Exception {
        RecorderActivity activity = RecorderScreen.open(RecorderActivity.createIntent(context, false));
        System.out.println("JOB max=" + activity.maxDuration + " min=" + activity.minDuration);
        activity.startRecordingWithCheck();
        String first = activity.outputPath;
        activity.setRecordingState(true);
        activity.stopRecording(false);
        activity.recordCallback.onRecordEnd(1, "");
        System.out.println("JOB list=" + activity.cameraViewModel.getMediaList().getValue().size() + " cur=" + activity.currentDuration + " rec=" + activity.recordedMs + " recording=" + activity.recording + " auto=" + activity.recordCallback.autoFinish+ " first=" + first);
        String dir = AppDirectories.getSubDir();
        activity.cameraViewModel.getMediaList().getValue().add(clip(dir + "/clip1.mp4"));
        activity.startRecordingWithCheck();
        activity.setRecordingState(true);
        activity.recordCallback.onGetRecordStatus(2500, 0, 0);
        activity.stopRecording(false);
        activity.recordCallback.onRecordEnd(1, "");
        activity.cameraViewModel.getMediaList().getValue().add(clip(dir + "/clip2.mp4"));
        activity.currentDuration = 2500;
        activity.completeRecording();
        idle();
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("JOB finishing=" + activity.isFinishing() + " result=" + result + " out=" + activity.outputPath + " toast=" + ShadowToast.getTextOfLatestToast() + " c1=" + new File(dir + "/clip1.mp4").exists()+ " c2=" + new File(dir + "/clip2.mp4").exists());
        if (result != null) System.out.println("JOB extras=" + result.getExtras());
    }

    @Test
    public void photoIsReturnedAsTheScreenshotPath() {
        RecorderActivity activity = RecorderScreen.open(RecorderActivity.createIntent(context, false));
        activity.recordType = 102;
        activity.isCountdownMode = true;
        activity.takePicture(activity.cameraViewModel.getRatioType().getValue());
        activity.recordCallback.onScreenShot(1, "/sdcard/shot.jpg");
        idle();
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("JOB photo finishing=" + activity.isFinishing() + " result=" + result + (result != null ? result.getExtras() : ""));
    }

    @Test
    public void slowMotionOnADeviceWithoutItIsRefused() {
        RecorderActivity activity = RecorderScreen.open(RecorderActivity.createIntent(context, true));
        System.out.println("JOB slow finishing=" + activity.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast() + " pick=" + activity.isPickMode);
    }

    @Test
    public void countdownThenRecords() {
        RecorderActivity activity = RecorderScreen.open(RecorderActivity.createIntent(context, false));
        activity.startCountdown(3);
        System.out.println("JOB cd loading=" + activity.isMusicLoading + " wait=" + activity.waitingText.getVisibility() + " text=" + activity.waitingText.getText());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        System.out.println("JOB cd text=" + activity.waitingText.getText() + " sec=" + activity.countdownSeconds);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        System.out.println("JOB cd after wait=" + activity.waitingText.getVisibility() + " out=" + activity.outputPath);
    }

    @Test
    public void mvMode() {
        config.cameraUIType = 3;
        RecorderActivity activity = RecorderScreen.open(RecorderActivity.createIntent(context, false));
        System.out.println("JOB mv type=" + activity.recordType + " max=" + activity.maxMvDuration);
        activity.startRecordingWithCheck();
        activity.recordCallback.onRecordBegin(1, "");
        System.out.println("JOB mv recording=" + activity.recording);
        activity.recordCallback.onGetRecordStatus(15001, 0, 0);
        System.out.println("JOB mv auto=" + activity.recordCallback.autoFinish + " cur=" + activity.currentDuration);
    }

    @Test
    public void panels() {
        RecorderActivity activity = RecorderScreen.open(RecorderActivity.createIntent(context, false));
        String[] names = {"beauty", "setting", "delay", "sticker", "effects", "music", "template"};
        for (String n : names) {
            try {
                switch (n) {
                    case "beauty": activity.showBeautyPanel(); break;
                    case "setting": activity.showSettingPanel(); break;
                    case "delay": activity.showDelayPanel(10000); break;
                    case "sticker": activity.showStickerPanel(); break;
                    case "effects": activity.showEffectsPanel(); break;
                    case "music": activity.onClickMusic(); break;
                    case "template": activity.showTemplatePanel(); break;
                }
                idle();
                System.out.println("JOB panel " + n + " ok current=" + activity.currentFragment + " vis=" + activity.findViewById(R.id.functionFragment).getVisibility());
            } catch (Throwable t) {
                System.out.println("JOB panel " + n + " FAIL " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(4, st.length); i++) System.out.println("   " + st[i]);
            }
            activity.hideFunctionFragment();
        }
    }
}
