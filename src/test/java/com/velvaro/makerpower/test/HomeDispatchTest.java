package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.SetUpActivity;

import java.util.ArrayList;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.lite.demo.GIFActivity;
import net.dalrivio.publik.SelectMediaActivity2;
import net.diflib.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A tap on a home option opens its screen; options that work on a file go through the media picker first. */
@RunWith(RobolectricTestRunner.class)
public class HomeDispatchTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final HomeMenuDispatcher dispatcher = new HomeMenuDispatcher(host);

    @Test
    public void theCameraOptionOpensTheRecorder() {
        dispatcher.onMenuItemSelected(host.getString(R.string.pi));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theSettingsOptionAndTheSecondaryActionOpenSettings() {
        dispatcher.onMenuItemSelected(host.getString(R.string.zj));
        assertEquals(SetUpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        dispatcher.onSecondaryAction();
        assertEquals(SetUpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGifOptionPicksAVideoThenOpensTheGifToolWithIt() {
        dispatcher.onMenuItemSelected(host.getString(R.string.pg));
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity2.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(HomeMenuDispatcher.pickRequest(HomeTool.GIF), pick.requestCode);

        Intent result = new Intent().putExtra("picked", "/sdcard/clip.mp4");
        assertTrue(dispatcher.onActivityResult(pick.requestCode, Activity.RESULT_OK, result));
        Intent tool = shadowOf(host).getNextStartedActivity();
        assertEquals(GIFActivity.class.getName(), tool.getComponent().getClassName());
        ArrayList<String> paths = null;
        for (String key : tool.getExtras().keySet()) {
            paths = tool.getStringArrayListExtra(key);
        }
        assertEquals(1, paths.size());
        assertEquals("/sdcard/clip.mp4", paths.get(0));
    }

    @Test
    public void aCancelledPickOpensNothingAndOtherRequestsAreNotHandled() {
        int request = HomeMenuDispatcher.pickRequest(HomeTool.REVERSE);
        assertTrue(dispatcher.onActivityResult(request, Activity.RESULT_CANCELED, null));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(dispatcher.onActivityResult(1, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void thePickedPathIsTheFirstNonEmptyStringExtra() {
        assertNull(HomeMenuDispatcher.pickedPath(null));
        assertNull(HomeMenuDispatcher.pickedPath(new Intent().putExtra("n", 3)));
        assertEquals("/a.jpg", HomeMenuDispatcher.pickedPath(new Intent().putExtra("p", "/a.jpg")));
    }
}
