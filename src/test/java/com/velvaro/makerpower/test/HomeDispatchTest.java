/*
 * Drives HomeActivity's menu dispatcher directly rather than through grid taps. Each option that
 * needs no file must start the screen OPENS maps it to, and results coming back through
 * onActivityResult must either open nothing and show a toast, or be reported as not handled. Each
 * test gets a fresh host, because JUnit builds a new instance per test method. Started screens are
 * read from Robolectric's queue, where getNextStartedActivity takes off the oldest start and
 * returns null once none is left.
 */
package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.SetUpActivity;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

import mod.veve.filming.FilmingActivity;
import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.lite.demo.ae.AEListActivity;
import net.dalrivio.lite.demo.ae.AESameListActivity;
import net.dalrivio.lite.demo.audio.AudioRecordActivity;
import net.dalrivio.lite.demo.zishuo.VoiceTextActivity;
import net.dalrivio.publik.MoreMusicActivity;
import net.diflib.videomaker.R;
import net.diflib.videomaker.Samples;
import net.pelvovik.activity.RecorderNewActivity;
import net.pelvovik.activity.TemplateActivity;
import net.pelvovik.demo.beats.MusicActivity;
import net.pelvovik.demo.draft.DraftActivity;
import net.pelvovik.demo.live.LiveRoomActivity;
import net.pelvovik.demo.musicvideo.activity.SelectMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A tap on a home option opens its screen; options that work on a file go through the media picker first. */
@RunWith(RobolectricTestRunner.class)
public class HomeDispatchTest {

    /**
     * Built and set up when the test instance is created, so no test sees activities or toasts
     * left by another.
     */
    private final HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final HomeMenuDispatcher dispatcher = host.getDispatcher();

    /** The screen each option without a file opens (the file options: HomeFileOptionTest). */
    private static final Map<HomeTool, Class<?>> OPENS = new EnumMap<>(HomeTool.class);

    static {
        // Several options share one screen (TEMPLATES, BOOK_TEMPLATES, TEMPLATE_USE and BOOK_VIDEO
        // all open TemplateActivity), so this checks only the class; the extras that tell them
        // apart are checked for the camera pair below.
        OPENS.put(HomeTool.TEMPLATES, TemplateActivity.class);
        OPENS.put(HomeTool.BOOK_TEMPLATES, TemplateActivity.class);
        OPENS.put(HomeTool.CAMERA, RecorderActivity.class);
        OPENS.put(HomeTool.SLOW_MOTION, RecorderActivity.class);
        OPENS.put(HomeTool.BEATS, MusicActivity.class);
        OPENS.put(HomeTool.MUSIC_VIDEO, SelectMusicActivity.class);
        OPENS.put(HomeTool.LIVE_ROOM, LiveRoomActivity.class);
        OPENS.put(HomeTool.DRAFTS, DraftActivity.class);
        OPENS.put(HomeTool.TEMPLATE_USE, TemplateActivity.class);
        OPENS.put(HomeTool.AUDIO_RECORD, AudioRecordActivity.class);
        OPENS.put(HomeTool.BOOK_VIDEO, TemplateActivity.class);
        OPENS.put(HomeTool.MULTI_SHOT, RecorderNewActivity.class);
        OPENS.put(HomeTool.VOICE_TEXT, VoiceTextActivity.class);
        OPENS.put(HomeTool.AE_TEMPLATES, AEListActivity.class);
        OPENS.put(HomeTool.AE_SAME_STYLE, AESameListActivity.class);
        OPENS.put(HomeTool.FILMING, FilmingActivity.class);
        OPENS.put(HomeTool.MUSIC_LIBRARY, MoreMusicActivity.class);
        OPENS.put(HomeTool.SETTINGS, SetUpActivity.class);
    }

    @Test
    public void eachHomeOptionWithoutAFileOpensItsScreen() {
        // Runs over the deluxe list of 40, the larger of the two modes, so every option either
        // mode can show is covered.
        assertEquals(40, HomeTool.shown(true).size());
        for (HomeTool tool : HomeTool.shown(true)) {
            // File options start the picker instead and are covered per option in
            // HomeFileOptionTest.
            if (tool.getInput() == HomeTool.Input.NONE) {
                // Selection goes by the shown label text, the same way a grid tap reports it, so a
                // label that resolves to no option starts nothing and fails on the null check.
                dispatcher.onMenuItemSelected(host.getString(tool.getLabel()));
                // Each selection's start is popped right away, so the next iteration reads only
                // its own intent.
                Intent opened = shadowOf(host).getNextStartedActivity();
                assertNotNull(tool.name(), opened);
                // A no-file option missing from OPENS makes get return null and the test throws,
                // so each new option of that kind needs an entry here.
                assertEquals(tool.name(), OPENS.get(tool).getName(), opened.getComponent().getClassName());
            }
        }
    }

    @Test
    public void aPickedFileTheEngineCannotReadOpensNoToolAndSaysSo() throws Exception {
        Samples.video();
        // The file exists, so this failure comes from reading its contents rather than from a
        // missing file, which is the case the last test covers.
        File unreadable = new File(host.getCacheDir(), "broken.mp4");
        try (FileOutputStream out = new FileOutputStream(unreadable)) {
            out.write(new byte[64]);
        }
        // Feeds the dispatcher a successful pick for REVERSE directly, without first selecting the
        // option from the menu.
        dispatcher.onActivityResult(HomeMenuDispatcher.pickRequest(HomeTool.REVERSE), Activity.RESULT_OK,
                new Intent().putExtra("", unreadable.getAbsolutePath()));
        assertNull(shadowOf(host).getNextStartedActivity());
        // The toast is read through ShadowToast, which holds the most recently shown toast's text.
        assertEquals(host.getString(R.string.unsupport_video_o_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSlowMotionOptionOpensTheCameraInItsSlowMode() {
        // The two labels are asked for one after another, and each start is popped before the
        // next, so camera and slow hold their own intents.
        dispatcher.onMenuItemSelected(host.getString(R.string.pi));
        Intent camera = shadowOf(host).getNextStartedActivity();
        dispatcher.onMenuItemSelected(host.getString(R.string.pl));
        Intent slow = shadowOf(host).getNextStartedActivity();
        // Bundle has no value equality, so the extras are compared through their string form
        // against what RecorderActivity.createIntent builds for false and for true.
        assertEquals(RecorderActivity.createIntent(host, false).getExtras().toString(), camera.getExtras().toString());
        assertEquals(RecorderActivity.createIntent(host, true).getExtras().toString(), slow.getExtras().toString());
        // Guards against both options sending the same extras, which the two equality checks above
        // would not catch if createIntent ignored its flag.
        assertFalse(camera.getExtras().toString().equals(slow.getExtras().toString()));
    }

    @Test
    public void aCancelledPickOpensNothingAndOtherRequestsAreNotHandled() {
        int request = HomeMenuDispatcher.pickRequest(HomeTool.REVERSE);
        // A cancelled pick still returns true, meaning the request was the dispatcher's own, yet
        // it starts nothing.
        assertTrue(dispatcher.onActivityResult(request, Activity.RESULT_CANCELED, null));
        assertNull(shadowOf(host).getNextStartedActivity());
        // A request code the test did not get from pickRequest is reported as not handled.
        assertFalse(dispatcher.onActivityResult(1, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void thePickedPathIsTheFirstNonEmptyStringExtra() {
        // A null intent gives null rather than throwing.
        assertNull(HomeMenuDispatcher.pickedPath(null));
        // Extras that are not strings are skipped, so an intent holding only an int gives null.
        assertNull(HomeMenuDispatcher.pickedPath(new Intent().putExtra("n", 3)));
        // The key's name plays no part: any string extra that is not empty is taken as the path.
        assertEquals("/a.jpg", HomeMenuDispatcher.pickedPath(new Intent().putExtra("p", "/a.jpg")));
    }

    @Test
    public void anEditorPickOfAFileThatIsGoneOpensNothingAndSaysSo() {
        // The path points into the cache directory at a file that is never written.
        dispatcher.onActivityResult(HomeMenuDispatcher.pickRequest(HomeTool.EDIT_VIDEO), Activity.RESULT_OK,
                new Intent().putExtra("path", new File(host.getCacheDir(), "gone.mp4").getAbsolutePath()));
        assertNull(shadowOf(host).getNextStartedActivity());
        // The message differs from the unreadable-file case above: a file that is gone gives
        // home_tool_unavailable, not unsupport_video_o_photo.
        assertEquals(host.getString(R.string.home_tool_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
