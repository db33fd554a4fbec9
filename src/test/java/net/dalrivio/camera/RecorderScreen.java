package net.dalrivio.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import com.alvaza.models.VideoConfig;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.utils.AppDirectories;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Opens RecorderActivity with the intent its caller builds (Home's dispatcher, or another caller's) and the device's permissions granted
 * (their names are hidden, so the granted name is the empty one they all decode to).
 */
final class RecorderScreen {
    private RecorderScreen() {
    }

    /**
     * The device: room to record when asked, and an AVC encoder (the engine's VideoConfig reads its
     * profiles).
     */
    static void device(boolean room) {
        if (room) {
            ShadowStatFs.registerStats(AppDirectories.getSubDir(), 200000, 200000, 200000);
        }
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

    /** Opens the recorder with the intent Home's dispatcher starts for this tool. */
    static RecorderActivity fromHome(HomeTool tool) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeMenuDispatcher(home).open(tool);
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent == null || !RecorderActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Home did not start the recorder: " + intent);
        }
        return open(intent);
    }

    static RecorderActivity open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("", android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class, intent).create();
        RecorderActivity activity = controller.get();
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
