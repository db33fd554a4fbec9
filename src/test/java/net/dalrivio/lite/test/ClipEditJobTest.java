package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.ClipVideoImgActivity;
import net.diflib.videomaker.Samples;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The single-clip editor opened as the home screen opens it ({@code ClipVideoImgActivity.startForResult} with a
 * scene of the picked file): it turns the media a quarter per tap of rotate, and a reset brings it upright.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipEditJobTest {
    /** The request code HomeMenuDispatcher gives the clip tool (REQUEST_TOOL + the option's ordinal). */
    private static final int REQUEST = 0x4200 + HomeTool.CLIP.ordinal();

    /** The clip tool as Home opens it once the picker returned the sample video. */
    private static ClipVideoImgActivity open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeMenuDispatcher(home).onActivityResult(HomeMenuDispatcher.pickRequest(HomeTool.CLIP), Activity.RESULT_OK,
                new Intent().putExtra("", Samples.video()));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(REQUEST, started.requestCode);
        ClipVideoImgActivity clip = Robolectric.buildActivity(ClipVideoImgActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip.isFinishing());
        return clip;
    }

    @Test
    public void rotateTurnsTheMediaAQuarterPerTap() throws Exception {
        ClipVideoImgActivity clip = open();
        assertEquals(Samples.VIDEO_W, clip.currentMedia.getWidth());
        assertEquals(0, clip.rotation);
        clip.rotateButton.performClick();
        assertEquals(90, clip.rotation);
        clip.rotateButton.performClick();
        clip.rotateButton.performClick();
        clip.rotateButton.performClick();
        assertEquals(0, clip.rotation);
    }

    @Test
    public void anUntouchedCropHandsBackTheWholeFrame() throws Exception {
        ClipVideoImgActivity clip = open();
        clip.findViewById(R.id.btnRight).performClick();
        Intent result = shadowOf(clip).getResultIntent();
        MediaObject media = (MediaObject) result.getParcelableArrayListExtra("").get(0);
        assertEquals(new Rect(0, 0, Samples.VIDEO_W, Samples.VIDEO_H), media.getClipRect());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void resetAllScrollsIntoViewAndTurnsTheMediaUpright() throws Exception {
        ClipVideoImgActivity clip = open();
        View rotate = clip.findViewById(R.id.ivRotate);
        assertTrue(rotate.isShown());
        rotate.performClick();
        assertEquals(90, clip.rotation);
        // the tools below the preview scroll: a swipe up brings the reset into view
        View reset = clip.findViewById(R.id.tvResetAll);
        ((ScrollView) reset.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue(reset.isShown() && reset.getGlobalVisibleRect(seen));
        assertEquals(reset.getHeight(), seen.height());
        reset.performClick();
        assertEquals(0, clip.rotation);
    }

    @Test
    public void draggingOrMirroringAClipTooShortToPreviewDoesNotCrash() throws Exception {
        // a clip trimmed to 50 ms, as a caller hands over the scene of a trimmed clip: no preview segment is built
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MediaObject media = new MediaObject(Samples.video());
        media.setTimeRange(0f, 0.05f);
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        ClipVideoImgActivity.startForResult(home, REQUEST, scene);
        ActivityController<ClipVideoImgActivity> controller = Robolectric.buildActivity(ClipVideoImgActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ClipVideoImgActivity clip = controller.get();
        assertFalse(clip.isFinishing());

        // the user leaves the app and comes back: the crop frame shows over the paused preview
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View crop = clip.clipImageView;
        assertTrue(crop.isShown());
        long t = SystemClock.uptimeMillis();
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 30, 40, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 30, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip.isFinishing());
        View mirror = clip.findViewById(R.id.ivMirrorUpdown);
        assertTrue(mirror.isShown());
        mirror.performClick();
        assertFalse(clip.isFinishing());
    }
}
