/*
 * Shared setup for the recorder tests. device fakes a rear camera, free storage and an AVC encoder
 * in Robolectric's shadows. fromHome or open then start RecorderActivity with camera and audio
 * granted and run its full lifecycle. The opened activity is remembered so that close can release
 * it. Call device before opening, and close in @After.
 */
package net.dalrivio.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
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
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Opens RecorderActivity with the intent its caller builds (Home's dispatcher, or another caller's) and the device's permissions granted
 * (their names are hidden, so the granted name is the empty one they all decode to).
 */
final class RecorderScreen {
    /**
     * The activity last opened, kept for close; null when none is open or it has been released.
     */
    private static RecorderActivity opened;

    private RecorderScreen() {
    }

    /**
     * The device: a rear camera, room to record when asked, and an AVC encoder (the engine's VideoConfig reads its
     * profiles).
     */
    static void device(boolean room) {
        try {
            // The reflective camera setup throws checked exceptions, which are rethrown as
            // AssertionError so the test fails at once.
            rearCamera();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (room) {
            // Registers 200000 blocks each as total, free and available for the recordings
            // directory, so storage checks find room.
            ShadowStatFs.registerStats(AppDirectories.getSubDir(), 200000, 200000, 200000);
        }
        // One baseline profile at level 3.1 for a 1280x720 AVC encoder that takes a surface as
        // input.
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
        // Runs after the codec is added, because it reads the profiles of the encoder just
        // registered.
        VideoConfig.checkEncoderProfile();
    }

    /** Opens the recorder with the intent Home's dispatcher starts for this tool. */
    static RecorderActivity fromHome(HomeTool tool) {
        // A plain host activity stands in for Home; its started intents are recorded rather than
        // launched.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeMenuDispatcher(home).open(tool);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails at once if the dispatcher started nothing or another screen, and prints the intent
        // it got.
        if (intent == null || !RecorderActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Home did not start the recorder: " + intent);
        }
        return open(intent);
    }

    static RecorderActivity open(Intent intent) {
        // Grants camera and microphone before create, so the recorder's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("", android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class, intent).create();
        RecorderActivity activity = controller.get();
        // Runs the rest of the lifecycle up to visible, then drains posted work so the screen is
        // settled on return.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        opened = activity;
        return activity;
    }

    /**
     * Leaves the recorder the way its exit does, which releases the preview and waits for its
     * thread, so no camera work of this test runs into the next one.
     */
    static void close() {
        if (opened != null) {
            // finishCamGate releases the preview and waits for its thread; the reference is then
            // cleared so a second close does nothing.
            opened.finishCamGate();
            opened = null;
        }
    }

    /** The device's one camera, a rear one, with these high-speed modes: {width, height, fps} each. */
    static void rearCamera(int[]... highSpeedModes) throws Exception {
        // These stream-configuration classes are not public API, so they are loaded and built
        // through reflection.
        Class<?> config = Class.forName("android.hardware.camera2.params.StreamConfiguration");
        Class<?> duration = Class.forName("android.hardware.camera2.params.StreamConfigurationDuration");
        Class<?> highSpeed = Class.forName("android.hardware.camera2.params.HighSpeedVideoConfiguration");
        Object modes = java.lang.reflect.Array.newInstance(highSpeed, highSpeedModes.length);
        for (int i = 0; i < highSpeedModes.length; i++) {
            int[] mode = highSpeedModes[i];
            // Each mode {width, height, fps} uses its fps as both ends of the range, with a batch
            // size of 1; with no modes given, the array is empty.
            java.lang.reflect.Array.set(modes, i, highSpeed.getConstructor(int.class, int.class, int.class, int.class, int.class)
                    .newInstance(mode[0], mode[1], mode[2], mode[2], 1));
        }
        // Eighteen slots match the StreamConfigurationMap constructor found below; the slots not
        // set stay null.
        Object[] args = new Object[18];
        // one output stream of the device's own format (IMPLEMENTATION_DEFINED), at 30 fps
        Object outputs = java.lang.reflect.Array.newInstance(config, 1);
        java.lang.reflect.Array.set(outputs, 0, config.getConstructor(int.class, int.class, int.class, boolean.class)
                .newInstance(0x22, 1280, 720, false));
        Object frames = java.lang.reflect.Array.newInstance(duration, 1);
        java.lang.reflect.Array.set(frames, 0, duration.getConstructor(int.class, int.class, int.class, long.class)
                .newInstance(0x22, 1280, 720, 33333333L));
        args[0] = outputs;
        args[1] = frames;
        // The third slot gets an empty duration array, not null.
        args[2] = java.lang.reflect.Array.newInstance(duration, 0);
        args[15] = modes;
        args[17] = false;
        java.lang.reflect.Constructor<?> make = null;
        // The constructor is chosen by its count of 18 parameters; if none matches, make stays
        // null and newInstance fails.
        for (java.lang.reflect.Constructor<?> c : StreamConfigurationMap.class.getConstructors()) {
            if (c.getParameterCount() == 18) {
                make = c;
            }
        }
        CameraCharacteristics rear = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = org.robolectric.shadow.api.Shadow.extract(rear);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, (StreamConfigurationMap) make.newInstance(args));
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Any camera "0" left from an earlier call is removed first, so the new rear camera
        // replaces it.
        if (cameras.getCameraIdList().length > 0) {
            shadowOf(cameras).removeCamera("0");
        }
        shadowOf(cameras).addCamera("0", rear);
    }
}
