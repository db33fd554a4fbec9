package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.velvaro.makerpower.home.HomeTool;

import net.dalrivio.lite.demo.ClipVideoImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The single-clip editor opened as the home screen opens it ({@code ClipVideoImgActivity.startForResult} with a
 * scene of the picked file): it turns the media a quarter per tap of rotate, and a reset brings it upright.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipEditJobTest {
    /** The request code HomeMenuDispatcher gives the clip tool (REQUEST_TOOL + the option's ordinal). */
    private static final int REQUEST = 0x4200 + HomeTool.CLIP.ordinal();

    /**
     * A 10 s 640x360 clip. The engine reads no media under the tests, so the clip is described rather than
     * probed from a file.
     */
    private static MediaObject clip() {
        MediaObject media = new MediaObject();
        media.applyMediaObjectParams(MediaType.MEDIA_VIDEO_TYPE, 10f, 640, 360, 0);
        return media;
    }

    private static ClipVideoImgActivity open(MediaObject media) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        ClipVideoImgActivity.startForResult(home, REQUEST, scene);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(REQUEST, started.requestCode);
        ClipVideoImgActivity clip = Robolectric.buildActivity(ClipVideoImgActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip.isFinishing());
        return clip;
    }

    @Test
    public void rotateTurnsTheMediaAQuarterPerTap() {
        MediaObject media = clip();
        ClipVideoImgActivity clip = open(media);
        assertEquals(640, clip.currentMedia.getWidth());
        assertEquals(0, clip.rotation);
        clip.rotateButton.performClick();
        assertEquals(90, clip.rotation);
        clip.rotateButton.performClick();
        clip.rotateButton.performClick();
        clip.rotateButton.performClick();
        assertEquals(0, clip.rotation);
    }
}
