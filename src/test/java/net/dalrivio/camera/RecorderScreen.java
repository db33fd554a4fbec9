package net.dalrivio.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvaza.models.VideoConfig;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.fragment.CameraMenuFragment;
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
 * <p>
 * The generated placeholder layouts lack what the screen's code assumes of the real ones: the
 * recorder layout has no menuFragment container and its functionFragment is a plain View, and the
 * menu layout holds rlShot and ll_rec_photo in a FrameLayout where the menu sets
 * RelativeLayout margins. Until the Layouts part gives them, this puts those views in containers
 * of the types the code uses, and changes nothing else.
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
        container(activity, R.id.menuFragment);
        container(activity, R.id.functionFragment);
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                      @NonNull View v, @Nullable Bundle savedInstanceState) {
                        if (f instanceof CameraMenuFragment) {
                            relative(v, R.id.rlShot);
                            relative(v, R.id.ll_rec_photo);
                        }
                    }
                }, false);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void container(RecorderActivity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof ViewGroup) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        ViewGroup parent = view != null ? (ViewGroup) view.getParent() : (ViewGroup) root.getChildAt(0);
        if (view != null) {
            parent.removeView(view);
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(id);
        parent.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void relative(View root, int id) {
        View view = root.findViewById(id);
        if (view == null || view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        RelativeLayout holder = new RelativeLayout(root.getContext());
        holder.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(holder, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
